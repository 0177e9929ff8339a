/*
 * Stand-in for the part of Android that runs JobIntentService work (Robolectric's job
 * scheduler keeps work items without running them): each enqueued work item is handed to a new
 * instance of its service on a worker thread, as the system's job would.
 */
package pt.ixvilix.cardscanner.host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RunningJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<Thread> RUNNING = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        final Intent intent = work.getIntent();
        final String serviceClass = job.getService().getClassName();
        // the service is made on the main thread, its work runs on a worker thread
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (org.robolectric.RuntimeEnvironment.getApplication() != app
                    || org.robolectric.RuntimeEnvironment.getActivityThread() == null) {
                return; // the phone was switched off since, or the next one is still starting
            }
            final JobIntentService service;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends JobIntentService> type = (Class<? extends JobIntentService>) Class.forName(serviceClass);
                service = Robolectric.buildService(type).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Thread thread = new Thread(() -> {
                try {
                    Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    onHandleWork.setAccessible(true);
                    onHandleWork.invoke(service, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }, "job-" + job.getId());
            synchronized (RUNNING) {
                RUNNING.add(thread);
            }
            thread.start();
        });
        return super.enqueue(job, work);
    }

    /** Waits for the work handed out so far. */
    public static void awaitJobs(long millis) throws InterruptedException {
        List<Thread> threads;
        synchronized (RUNNING) {
            threads = new ArrayList<>(RUNNING);
            RUNNING.clear();
        }
        for (Thread thread : threads) {
            thread.join(millis);
        }
    }
}
