/*
 * Schedules, cancels and checks one JobScheduler job, identified by JOB_ID, that runs
 * JobSchecduler with any network connection.
 */
package com.example.coverterapp.api_services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class Utills {
    /**
     * The same id is used to schedule, cancel and look up the job, so scheduling again replaces
     * any pending job with that id.
     */
    private static int JOB_ID = 786;
    public static JobInfo.Builder jobinfo;

    public static ComponentName serviceComponent;
    public static JobScheduler jobScheduler;
    public static void SecheduleInterval(Context context, double minutes) {
        try {
            serviceComponent = new ComponentName(context, JobSchecduler.class);
            jobinfo = new JobInfo.Builder(JOB_ID, serviceComponent);
            // Converts minutes to milliseconds; e.g. 15 minutes gives a minimum latency of 900000
            // ms and, at 62000 per minute, a deadline of 930000 ms, so the run falls in a window
            // just past the delay.
            double d = 60000D * minutes;
            Log.e("JOB","Job scheduled double "+d);
            long l1 = (long)d;
            Log.e("JOB","Job scheduled long "+l1);
            jobinfo.setMinimumLatency(l1);
            jobinfo.setOverrideDeadline((long) (62000D * minutes));
            jobinfo.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            Log.e("JOB","Job Size utills "+jobScheduler.getAllPendingJobs().size());
            int resultCode = jobScheduler.schedule(jobinfo.build());
            if(resultCode == JobScheduler.RESULT_SUCCESS) {
                Log.e("JOB","Job scheduled.. Success");
            }else {
                Log.e("JOB","Job scheduling failed");
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    public static void CancelInterval(Context context) {
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        tm.cancel(JOB_ID);
        Log.e("JOB","Canceled..!");
    }

    public static boolean isJobServiceOn(Context context) {

        boolean hasBeenScheduled = false ;

        JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE ) ;
        for ( JobInfo jobInfo : scheduler.getAllPendingJobs() ) {
            if (jobInfo.getId() == JOB_ID){
                hasBeenScheduled = true ;
                break ;
            }
        }
        return hasBeenScheduled ;
    }
}
