/*
 * Static helpers that each forward exactly one call to the service or view pager passed as the
 * first argument, passing the remaining arguments on in the same order and returning what that
 * call returns; they keep no state and need no call order.
 */
package androidx.tracing;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static android.app.Application getApplication(androidx.work.impl.background.systemjob.SystemJobService systemJobService) {
        // Returns the Application that owns this service instance.
        return systemJobService.getApplication();
    }

    public static android.content.Context getApplicationContext(androidx.work.impl.background.systemjob.SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    public static void saveAttributeDataForStyleable(androidx.viewpager2.widget.ViewPager2 viewPager2, android.content.Context context, int[] attrs, android.util.AttributeSet attributeSet, android.content.res.TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // All six remaining arguments reach saveAttributeDataForStyleable in the order received,
        // so callers must keep that order.
        viewPager2.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * wantsReschedule is the flag of jobFinished; true asks the scheduler to run the job again.
     */
    public static void finishJob(androidx.work.impl.background.systemjob.SystemJobService systemJobService, android.app.job.JobParameters jobParameters, boolean wantsReschedule) {
        // The job that finishes is the one identified by jobParameters.
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }

    /**
     * foregroundServiceType is passed through unchanged.
     */
    public static void startForeground(androidx.work.impl.foreground.SystemForegroundService systemForegroundService, int id, android.app.Notification notification, int foregroundServiceType) {
        // The id and notification go straight to the service's own startForeground call.
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }
}
