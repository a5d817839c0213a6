/*
 * Feeds an ExpandableListView from two raw lists: provinces, one per group, and cities, a list of
 * maps that each map a province name to its list of city names. Every lookup of a group's children
 * goes through citiesOf, which scans the maps anew on each call, so nothing is cached and changes
 * to either list show after a data change notice. Rows use the platform's simple list layouts and
 * show the names as text.
 */
package wellevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Two-level city list: groups are the province names, children the city names that the one-key
 * map of that province in cities holds. A province without such a map has no children.
 */
public final class CityListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List provinces;
	private final List cities;

	public CityListAdapter(Context context, List provinces, List cities) {
		this.context = context;
		this.provinces = provinces;
		this.cities = cities;
	}

	/** The city names of the province at groupPosition, or null when it has none yet. */
	static List citiesOf(List provinces, List cities, int groupPosition) {
		Object province = provinces.get(groupPosition);
		// The first map that holds the province as a key wins; a later map with the same key is
		// never reached.
		for (Object group : cities) {
			if (((Map) group).containsKey(province)) {
				return (List) ((Map) group).get(province);
			}
		}
		// Null rather than an empty list, so callers must check it, as getChildrenCount does.
		return null;
	}

	@Override
	public int getGroupCount() {
		return provinces.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List names = citiesOf(provinces, cities, groupPosition);
		// A province with no map gets no children, so it expands to nothing.
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return provinces.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Android asks for children only below getChildrenCount, which is 0 when citiesOf is null,
		// so the list here is there.
		return citiesOf(provinces, cities, groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and change when the lists change, which is why hasStableIds
		// returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, convertView, parent, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, convertView, parent, getChild(groupPosition, childPosition));
	}

	private View row(int layout, View convertView, ViewGroup parent, Object name) {
		// Reuses a recycled row when one is given; both layouts hold a TextView with id text1, and
		// String.valueOf turns a null name into "null".
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(name));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
