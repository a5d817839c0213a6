/*
 * Mutable page state shared by StopRecordHandler and StopRecordLogic. It holds the counters from
 * the last response and every StopRecordItem loaded so far.
 */
package wellevex;

import java.util.ArrayList;

/**
 * 停车记录列表内容。
 */
public final class StopRecordPage {
	public int total = 0; // 记录总数。
	public int currentCount = 0; // 当前页面条数。
	public int timestamp = 0; // 时间戳。
	public ArrayList records = new ArrayList(); // ArrayList类型，存储StopRecordItem。
}
