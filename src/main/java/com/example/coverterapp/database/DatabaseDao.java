/*
 * Room DAO over the CriptoPrice, ForexPrice and Favorite tables. Inserts replace any row with the
 * same primary key. Every read returns LiveData that Room refreshes when those tables change, so
 * callers observe the result instead of calling once.
 */
package com.example.coverterapp.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.coverterapp.api_services.c_module;
import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.Favorite;

import java.util.List;

/**
 * Implemented by DatabaseDao_Impl.
 */
@Dao
public interface DatabaseDao {
    /**
     * REPLACE means a row whose Keys matches an existing one overwrites it, so storing fetched
     * rates again never fails on duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCripto(c_module c_model);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertForexo(f_module f_model);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavorite(Favorite favorite);

    /**
     * Changes the price of every ForexPrice row with this code, whatever its base.
     */
    @Query("UPDATE ForexPrice SET Price=:price WHERE Code = :code")
    void update(double price, String code);

    @Query("DELETE FROM Favorite")
    void deleteAll();

    @Query("DELETE FROM Favorite  WHERE Pairs = :categoryid")
    void deleterow(String categoryid);

    @Query("SELECT * FROM ForexPrice")
    LiveData<List<c_module>> getAll();

    @Query("SELECT * FROM Favorite")
    LiveData<List<Favorite>> getAllFav();

    /**
     * IN with one bound string matches a single code; Room hands back the first matching row, or
     * null when none match.
     */
    @Query("SELECT * FROM ForexPrice WHERE Code IN (:c_model)")
    LiveData<c_module> loadAllByIds(String c_model);

    @Query("SELECT * FROM ForexPrice WHERE Code IN (:c_model)")
    LiveData<c_module> CheckRecordByIds(String c_model);

    @Query("SELECT * FROM ForexPrice  WHERE Base IN (:base)")
    LiveData<List<f_module>> getAllForexRocord(String base);

    @Query("SELECT * FROM CriptoPrice WHERE Base IN (:base)")
    LiveData<List<c_module>> getAllCriptoRocord(String base);
}
