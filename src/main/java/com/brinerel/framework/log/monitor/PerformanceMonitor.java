/*
 * Collects response-time statistics for calls reported through recordResponseTime: hit count,
 * average, best and worst times, a lifetime throughput (accumulatedTps) and a recent throughput
 * measured over a fixed window. recordResponseTime is synchronized and updates every counter under
 * the monitor's lock. toString is also synchronized and prints a one-line summary that includes
 * JVM memory use. With autoInitialize set, a gap longer than idleTime seconds since the previous
 * record resets all statistics before the new sample is counted.
 */
package com.brinerel.framework.log.monitor;

import com.brinerel.framework.util.NumberUtils;

import java.util.Date;

public class PerformanceMonitor {

	/**
	 * Process startup time.
	 */
	private long initedMillis = System.currentTimeMillis();
	
	/**
	 * Start of the current recent-tps window, moved forward by initializeTps each time the window
	 * expires.
	 */
	private volatile long initedMillisForTps = System.currentTimeMillis();

	/**
	 * Time of the latest recorded call, compared with idleTime to decide an automatic reset.
	 */
	private volatile long lastedMillis = System.currentTimeMillis();

	private volatile int totalAccessCount;
	
	/** 
	 * tps 계산용 접근수; 제한시간내에서만 계산한다. 
	 */
	private volatile int accessCount;

	/**
	 * Summation of execution time in milliseconds.
	 */
	private volatile long totalResponseTimeMillis = 0;
	
	/**
	 * These sentinels stay visible through the getters until the first qualifying sample replaces
	 * them.
	 */
	private volatile int bestResponseTimeMillis = Integer.MAX_VALUE;
	
	private volatile int worstResponseTimeMillis = Integer.MIN_VALUE;
	
	private volatile int bestTps = 0;
	
	private volatile int accumulatedTps = 0;
	
	/** 
	 * 최근(일정 시간간 기록하여 주기적으로 재설정됨) tps   
	 */
	private volatile int tps = 0; 

	private boolean autoInitialize = false;
	
	/**
	 * second unit.
	 */
	private int idleTime = 60;
	
	/**
	 * Recent-tps window length in seconds; nothing in this class reassigns it, so it stays 60.
	 */
	private int tpsDurationTime = 60;

	public PerformanceMonitor() {

	}

	public PerformanceMonitor(boolean autoInitialize, int idleTime) {
		this.autoInitialize = autoInitialize;
		this.idleTime = idleTime;
	}

	public Date getLoadDate() {
		return new Date(this.initedMillis);
	}

	public int getTotalAccessCount() {
		return this.totalAccessCount;
	}

	public long getUptimeMillis() {
		return System.currentTimeMillis() - this.initedMillis;
	}
	
	public long getUptimeMillisForTps() {
		return System.currentTimeMillis() - this.initedMillisForTps;
	}
	
	public long getLastedMillis() {
		return this.lastedMillis;
	}
	
	public int getAverageResponseTimeMillis() {
		
		if(getTotalAccessCount() == 0) {
			return 0;
		}
		
		// Integer division truncates, e.g. 250 ms over 3 hits gives 83.
		return (int) (this.totalResponseTimeMillis / getTotalAccessCount());
	}

	public int getBestResponseTimeMillis() {
		return this.bestResponseTimeMillis;
	}
	
	public int getWorstResponseTimeMillis() {
		return this.worstResponseTimeMillis;
	}
	
	public int getAccumulatedTps() {
		return this.accumulatedTps;
	}

	public boolean isAutoInitialize() {
		return this.autoInitialize;
	}

	public int getIdleTime() {
		return this.idleTime;
	}

	public synchronized void recordResponseTime(long responseTimeMillis) {
		long currentMillis = System.currentTimeMillis();
		if (this.autoInitialize) {
			// idleTime is in seconds, so 60 resets everything after a gap over 60000 ms.
			if ((currentMillis - this.lastedMillis) > this.idleTime * 1000L) {
				initialize(currentMillis);
			}
		}
		
		// timer based tps recording
		if(currentMillis - this.initedMillisForTps > this.tpsDurationTime * 1000L) {
			initializeTps(currentMillis);
		}
		
		// 누적값 기록
		this.totalAccessCount++;
		this.accessCount++;
		this.lastedMillis = currentMillis;
		int iResponseTime = (int)responseTimeMillis;
		this.totalResponseTimeMillis += iResponseTime;
		// Zero-millisecond samples never count as best, so a run of 0 ms calls leaves it at
		// Integer.MAX_VALUE.
		if ((iResponseTime > 0) && (iResponseTime < this.bestResponseTimeMillis)) {
			this.bestResponseTimeMillis = iResponseTime;
		}
		
		if (iResponseTime > this.worstResponseTimeMillis) {
			this.worstResponseTimeMillis = iResponseTime;
		}
		
		// accumulated tps 계산
		long uptimeMillis = getUptimeMillis();
		// Needs two hits and over one second of uptime; e.g. 30 hits in 12000 ms gives
		// 30*1000/12000 = 2.
		if (this.totalAccessCount > 1 && uptimeMillis > 1000) {
			this.accumulatedTps = (int)(this.totalAccessCount * 1000L / uptimeMillis);
		}
		
		// 최근 tps 계산
		long uptimeMillisForTps = getUptimeMillisForTps();
		// Recent tps is computed only after a fifth of the window has passed (12 s for 60); e.g.
		// 50 hits in 20000 ms gives 2. bestTps keeps the highest value seen.
		if (this.accessCount > 1 && uptimeMillisForTps > this.tpsDurationTime * 1000/5) {
			this.tps = (int)(this.accessCount * 1000L / uptimeMillisForTps);
			if (this.tps > bestTps) {
				bestTps = this.tps;
			}
		}
	}

	@Override
	public synchronized String toString() {
		// Memory prints as used/total(max) in MB, and tps as accumulated/best; the recent tps is
		// not shown.
		StringBuffer sb = new StringBuffer();
		sb.append("[Perf]")
			.append("memory(M)=")
			.append("[")
			.append(NumberUtils.formatNumber((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024/1024,"0000"))
			.append("/")
			.append(Runtime.getRuntime().totalMemory()/1024/1024)
			.append("(")
			.append(Runtime.getRuntime().maxMemory()/1024/1024)
			.append(")")
			.append("]; ");
		
		sb.append("tps(T/B)=")
			.append("[")
			.append(NumberUtils.formatNumber(getAccumulatedTps(), "000"))
			.append("/")
			.append(NumberUtils.formatNumber(getBestTps(),"000"))
			.append("]; ");
	
		sb.append("hits=")
			.append("[").append(getTotalAccessCount()).append("]; ");
		sb.append("average(ms)=")
			.append("[").append(NumberUtils.formatNumber(getAverageResponseTimeMillis(), "00000")).append("]; ");
		sb.append("best(ms)=")
			.append("[").append(getBestResponseTimeMillis()).append("]; ");
		sb.append("worst(ms)=")
			.append("[").append(NumberUtils.formatNumber(getWorstResponseTimeMillis(),"00000")).append("]");
		return sb.toString();
	}

	/**
	 * Full reset used by auto-initialize, which also restarts the recent-tps window.
	 */
	private void initialize(long currentMillis) {
		this.totalAccessCount = 0;
		this.bestResponseTimeMillis = Integer.MAX_VALUE;
		this.initedMillis = currentMillis;
		this.lastedMillis = currentMillis;
		this.totalResponseTimeMillis = 0;
		this.accumulatedTps = 0;
		this.worstResponseTimeMillis = Integer.MIN_VALUE;
		this.bestTps = 0;
		this.accessCount = 0;
		this.initedMillisForTps = currentMillis;
		this.tps = 0;
	}
	
	/**
	 * Only the recent-tps counters restart; bestTps and lifetime totals carry over.
	 */
	private void initializeTps(long currentMillis) {
		this.accessCount = 0;
		this.initedMillisForTps = currentMillis;
		this.tps = 0;
	}
	
	public int getBestTps() {
		return this.bestTps;
	}
	
	public int getTps() {
		return this.tps;
	}
}
