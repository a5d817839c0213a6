/*
 * Turns a server record-list response into list items and appends them to the shared paging state.
 * The record handler calls the static fillRecords, so it needs no instance.
 */
package wellevex;

import android.content.Context;
import android.text.TextUtils;

import com.brinerel.wellevex.jsonvo.my_wallet.WalletRecorderInfosVo;
import com.brinerel.wellevex.jsonvo.my_wallet.WalletRecorderItemVo;

public final class WalletRecordLogic {
	private LogTag logger = new LogTag("EventListLogic");

	private Context context;

	/**
	 * 构造方法，初始化context
	 */
	public WalletRecordLogic(Context context) {
		this.context = context;
	}

	/**
	 * 填充记录数据对象
	 */
	public static void fillRecords(WalletRecorderInfosVo vo,
			RecordListState listData) {
		// currentCount and total must be numeric strings; otherwise parseInt throws before any
		// record is added.
		listData.currentCount = Integer.parseInt(vo.currentCount);
		listData.total = Integer.parseInt(vo.total);
		for (WalletRecorderItemVo itemVo : vo.records) {
			WalletRecorderItemPo recordItem = new WalletRecorderItemPo();
			recordItem.setCreateTime(itemVo.createTime);
			recordItem.setDescription(itemVo.description);
			recordItem.setId(itemVo.id);
			// An empty money or recordType is skipped, leaving the item's defaults of 0 and -1.
			if (!TextUtils.isEmpty(itemVo.money)) {
				recordItem.setMoney(Integer.parseInt(itemVo.money));
			}
			if (!TextUtils.isEmpty(itemVo.recordType)) {
				recordItem.setRecordType(Integer.parseInt(itemVo.recordType));
			}
			listData.records.add(recordItem);
		}
	}
}
