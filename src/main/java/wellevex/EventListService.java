package wellevex;

import android.content.Context;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.event.EventInfoItemVo;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

import java.util.Map;

/**
 * The event list service: fetches a page of events and turns it into the list's EventInfoItems.
 */
public final class EventListService {
	private final Context context;

	public EventListService(Context context) {
		this.context = context;
	}

	/**
	 * Fetches the page that state asks for (its current value is the page, its maximum the page
	 * size, filterType 1 the user's own events). Null when the request failed.
	 */
	public static EventInfosVo fetchEvents(EventListState state) {
		Map params = CommonParams.buildCommonParams();
		// Both state values must be set; a null page or page size throws here.
		params.put("pageNo", state.getCurrentValue().toString());
		params.put("pageSize", state.getMaxValue().toString());
		params.put("filterType", String.valueOf(state.filterType));
		return (EventInfosVo) HttpJsonManager.getObject(ApiUrls.eventUrl, params, 1,
				EventInfosVo.class);
	}

	/** The user's own events: the same request, with the filter the list has set. */
	public static EventInfosVo requestEventList(EventListState state) {
		// The same request as fetchEvents; the filter comes from state.filterType.
		return fetchEvents(state);
	}

	/**
	 * Appends the page's events to query and takes the server's total. The type code becomes its
	 * label; the audit flag becomes the status text (reserved1) and a refusal's reason goes to
	 * reserved2.
	 */
	public void addEvents(EventQuery query, EventInfosVo infos) {
		// An empty or missing total keeps the previous count. A non-numeric total throws
		// NumberFormatException.
		if (infos.total != null && !infos.total.equals("")) {
			query.setTotalCount(Integer.parseInt(infos.total));
		}
		// A page without events still updates the total.
		if (infos.events == null) {
			return;
		}
		// The labels are read once per page. The type code indexes this array, e.g. "2" gives
		// types[2].
		String[] types = context.getResources().getStringArray(R.array.event_tyeps);
		for (EventInfoItemVo vo : infos.events) {
			EventInfoItem item = new EventInfoItem();
			item.id = vo.id;
			item.eventType = vo.type;
			// A null, non-numeric or out-of-range code falls into the catch.
			try {
				item.eventType = types[Integer.parseInt(vo.type)];
			} catch (Exception e) {
				// An unknown type keeps its code as its label.
			}
			item.address = vo.address;
			item.content = vo.content;
			item.issueTime = vo.time;
			item.issueAuthor = vo.user;
			if (vo.img != null && !vo.img.equals("")) {
				// img holds comma-separated URLs, e.g. "a.jpg,b.jpg" gives two. Null or empty
				// leaves imageUrls unset.
				item.imageUrls = vo.img.split(",");
			}
			// Any other flag leaves reserved1 unset. auditText is kept only for refused events.
			if ("0".equals(vo.auditFlag)) {
				item.reserved1 = "未审核";
			} else if ("1".equals(vo.auditFlag)) {
				item.reserved1 = "已通过";
			} else if ("2".equals(vo.auditFlag)) {
				item.reserved1 = "已拒绝";
				item.reserved2 = vo.auditText;
			}
			query.items.add(item);
		}
	}
}
