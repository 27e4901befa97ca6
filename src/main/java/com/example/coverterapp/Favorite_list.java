/*
 * Shows a non-cancelable dialog that lists saved favorites in a RecyclerView, fed by a Room
 * LiveData query that the constructor starts observing against the host activity. The constructor
 * also builds the FavoriteAdapter with the caller's click callback and measures the screen.
 * ShowDilog then builds the dialog through onCreate, shows it, and takes over the positive button
 * so it flips the adapter between normal and modify mode without closing. Clear All deletes every
 * favorite on a background thread, and CloseAlret dismisses whatever dialog ShowDilog last
 * created.
 */
package com.example.coverterapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.adapters.FavoriteAdapter;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.database.RoomDB;

import java.util.List;

public class Favorite_list extends AlertDialog {
    private Activity context;
    private int width ;
    private int height;
    private RecyclerView Recyclerlist;
    private FavoriteAdapter adapter ;
    private AlertDialog dialog ;
    private ProgressBar progressBar ;
    public Favorite_list(Activity context , FavoriteAdapter.favItemClick click ) {
        super(context);
        this.context = context;
        getAllFavorite();
        adapter = new FavoriteAdapter(click);


        getDisplay();
    }

    /**
     * Inflates the list layout and attaches the shared adapter, so rows that the LiveData observer
     * sets appear here. The positive button gets a null listener because ShowDilog replaces its
     * click handling after the dialog is shown.
     */
    private AlertDialog onCreate()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.favorite_layout , null ,false );
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Favorite List" );

        builder.setPositiveButton("Modify" , null );
        builder.setNegativeButton("Clear All", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Room rejects queries on the main thread by default, so the delete runs on a
                // plain thread. The dialog closes at once without waiting for it, and an active
                // observer receives the emptied list afterwards.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RoomDB.getInstance(MyApp.context).userDao().deleteAll() ;

                    }
                }).start();



                dialogInterface.dismiss();
            }
        });

        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        Recyclerlist = view.findViewById(R.id.favlist);
        progressBar = view.findViewById(R.id.progress);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        Recyclerlist.setLayoutManager(manager);
        Recyclerlist.setAdapter(adapter);

        // Back presses and taps outside do nothing, so only the three buttons close the dialog.
        builder.setCancelable(false);
        builder.setView(view );

     return    builder.create();
    }

    public void ShowDilog( )
    {
        try {
            dialog = onCreate();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {

                    // The positive button toggles modify mode instead of closing the dialog
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (adapter.isModify)
                            {
                                adapter.setModify(false);
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Modify");
                            }
                            else
                            {
                                adapter.setModify(true);
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Set");
                            }


                            // Rebinds every row so each one redraws for the new mode.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });


            dialog.show();
        }
        catch (NullPointerException e)
        {
            // A NullPointerException while building or showing the dialog is only logged, and the
            // dialog is not shown.
            Log.e("Error", "ShowDilog: "+e.getMessage() );
        }
    }

    public void CloseAlret(){

        if (dialog != null)
        {
            dialog.dismiss();
        }

    }
    private void getDisplay()
    {
        Display display  =  context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        // Keeps 76% of the width and 55% of the height, truncating the amount cut: a 1080 x 1920
        // screen gives 1080 - 259 = 821 by 1920 - 864 = 1056.
        width = width-(int)(width * 0.24);
        height = height-(int)(height * 0.45);


    }

    public void getAllFavorite()
    {
        // The cast requires the context to be an AppCompatActivity, whose lifecycle bounds the
        // observation. Each change replaces the adapter's list and swaps the progress bar for the
        // list, using views that onCreate assigns.
        RoomDB.getInstance(context).userDao().getAllFav().observe((AppCompatActivity) context, new Observer<List<Favorite>>() {
            @Override
            public void onChanged(List<Favorite> list) {
                adapter.setList(list);
                progressBar.setVisibility(View.GONE);
                Recyclerlist.setVisibility(View.VISIBLE);
            }
        });
    }


}
