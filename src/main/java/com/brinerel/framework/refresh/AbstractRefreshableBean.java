package com.brinerel.framework.refresh;

import java.util.Timer;
import java.util.TimerTask;

import org.springframework.aop.target.dynamic.Refreshable;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.SmartLifecycle;

/**
 * The Class AbstractRefreshableBean.
 */
public abstract class AbstractRefreshableBean 
	implements Refreshable, SmartLifecycle, InitializingBean {

    /** The Constant DEFAULT_CHECK_INTERVAL. */
    public static final long DEFAULT_CHECK_INTERVAL = 5000L;

    /** The auto startup. */
    private boolean autoStartup = false;
    
    /** The phase. */
    private int phase = 0;
    
    /** The check interval. */
    private long checkInterval = DEFAULT_CHECK_INTERVAL;
    
    /** The initialized. */
    private boolean initialized = false;

    /** The last refresh time. */
    private long lastRefreshTime = -1;
    
    /** The refresh count. */
    private long refreshCount = 0;
 
    /** The timer. */
    private Timer timer;
    
    /** The task. */
    private TimerTask task;
    
    /** The running. */
    private boolean running = false;

    /**
     * Sets the auto startup.
     *
     * @param autoStartup the new auto startup
     */
    public void setAutoStartup(final boolean autoStartup) {
        this.autoStartup = autoStartup;
    }

    /**
     * Sets the phase.
     *
     * @param phase the new phase
     */
    public void setPhase(final int phase) {
        this.phase = phase;
    }

    /**
     * Sets the check interval.
     *
     * @param checkInterval the new check interval
     */
    public void setCheckInterval(final long checkInterval) {
        // Once afterPropertiesSet has run, changing the interval restarts the timer so the new
        // period takes effect. Because stop() does nothing when not running, this also starts a
        // timer that was not yet running.
        this.checkInterval = checkInterval;
        if (initialized) {
            stop();
            start();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void afterPropertiesSet() throws Exception {
        initialized = true;
    }

    /**
     * Gets the last refresh time.
     *
     * @return the last refresh time
     */
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * Gets the refresh count.
     *
     * @return the refresh count
     */
    public long getRefreshCount() {
        return refreshCount;
    }

    /**
     * {@inheritDoc}
     */
    public final void refresh() {
        // doRefresh runs first, so if it throws, the refresh time and count are left unchanged.
        doRefresh();
        lastRefreshTime = System.currentTimeMillis();
        refreshCount++;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAutoStartup() {
        return autoStartup;
    }

    /**
     * {@inheritDoc}
     */
    public void stop(final Runnable callback) {
        // The callback runs only after the timer is cancelled and the checking resources are
        // released.
        stop();
        callback.run();
    }

    /**
     * {@inheritDoc}
     */
    public int getPhase() {
        return phase;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * {@inheritDoc}
     */
    public void start() {
        // Calling start() again while running does nothing, so at most one timer exists.
        if (running) {
            return;
        }

        // An interval of zero or less never schedules checking, and the bean stays not running.
        if (checkInterval > 0) {
            task = new TimerTask() {
                public void run() {
                    if (checkModified()) {
                        refresh();
                    }
                }
            };

            // This must run before scheduling. The first check fires at once and relies on
            // whatever this prepares.
            prepareResourceForChecking();
            
            // A daemon timer does not keep the JVM alive on its own.
            timer = new Timer(true);
            // The first check runs immediately, then repeats every checkInterval ms. With the
            // default of 5000, that is every 5 seconds.
            timer.schedule(task, 0, checkInterval);

            running = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void stop() {
        if (running) {
            // Cancel before releasing resources so that no new check starts against torn-down
            // state. A check already executing is not interrupted.
            timer.cancel();
            
            destroyResourceForChecking();

            running = false;
        }
    }

    /**
     * Prepare resource for checking.
     */
    protected abstract void prepareResourceForChecking();

    /**
     * Check modified.
     *
     * @return true, if check modified
     */
    protected abstract boolean checkModified();

    /**
     * Do refresh.
     */
    protected abstract void doRefresh();

    /**
     * Destroy resource for checking.
     */
    protected abstract void destroyResourceForChecking();
}
