/*
 * Holds one process-wide Room database file named Currency_Database and exposes its DAO through
 * userDao. Its nested AsyncTask wrappers each insert one price record on a background thread.
 */
package com.example.coverterapp.database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.api_services.c_module;
import com.example.coverterapp.api_services.f_module;

public abstract class RoomDB extends RoomDatabase {
    /**
     * Shared by both getInstance methods; it is built once and then reused.
     */
    public static RoomDB Roomdb;
    public abstract DatabaseDao userDao();

    // Singleton to avoid multiple instances of database opening at the same time.
    public static synchronized RoomDB getInstance() {
            if (Roomdb == null) {
                // Reads the application context from MyApp.context, so that field must be set
                // before this first call. fallbackToDestructiveMigration drops and recreates the
                // tables when the schema version changes without a migration, losing stored prices
                // and favorites.
                Roomdb = Room.databaseBuilder(MyApp.context.getApplicationContext(),
                        RoomDB.class, "Currency_Database")
                        .fallbackToDestructiveMigration()
                        .build();
            }
        return Roomdb;
    }

    /**
     * Uses the same class lock and field as the no-argument version. Whichever runs first builds
     * the database, and later calls get it back whatever context they pass.
     */
    public static synchronized RoomDB getInstance(Context context) {
        if (Roomdb == null) {
            Roomdb = Room.databaseBuilder(context.getApplicationContext(),
                    RoomDB.class, "Currency_Database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return Roomdb;
    }


    //Async class to insert records into roomdb in the background, not on the main thread
    public static class InsertForexRecord extends AsyncTask<f_module,Void,Void> {
        DatabaseDao Dao;
        public InsertForexRecord(RoomDB roomDB){
             this.Dao= roomDB.userDao();
        }

        @Override
        protected Void doInBackground(f_module... f_modules) {
            // Only the first record passed is inserted; any further arguments are ignored.
            Dao.insertForexo(f_modules[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    public static class InsertCriptoRecord extends AsyncTask<c_module,Void,Void>{
        DatabaseDao Dao;

        public InsertCriptoRecord(RoomDB roomDB) {
            this.Dao = roomDB.userDao();
        }

        @Override
        protected Void doInBackground(c_module... c_modules) {
            // As with the forex task, only the first crypto record passed is inserted.
            Dao.insertCripto(c_modules[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


}
