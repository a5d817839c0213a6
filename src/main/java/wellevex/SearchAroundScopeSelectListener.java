/*
 * Choice callback that maps the chosen position to a value from the scopes array given at
 * construction and stores it as the activity's search scope.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

/**
 * <p>
 * * 搜索范围选择事件
 * @ClassName: SearchAroundScopeSelectListener
 * 
 */
public final class SearchAroundScopeSelectListener implements ItemClickCallback {

    final SearchByArourdActivity activity;
    private final int[] scopes;

    public SearchAroundScopeSelectListener(SearchByArourdActivity arourdActivity, int[] scopes) {
        activity = arourdActivity;
        this.scopes = scopes;
    }

    @Override
    public final void onChoiceSelected(View view, int position) {
    	// position indexes scopes directly. For example, with scopes {500, 1000}, position 1 sets
    	// 1000, and a position past the end throws.
    	SearchByArourdActivity.setScope(activity, scopes[position]);
    }
}
