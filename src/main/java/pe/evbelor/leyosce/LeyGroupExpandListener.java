/*
 * When a group expands, collapses the group expanded before it, tracked in expandedGroup, which
 * stays -1 until the first expansion.
 */
package pe.evbelor.leyosce;

import android.widget.ExpandableListView;

class LeyGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ActivityLey activity;
    int expandedGroup = -1;
    LeyGroupExpandListener(ActivityLey activity) { this.activity = activity; }
    @Override
    public void onGroupExpand(int groupPosition) {
        if (expandedGroup != -1) {
            // Expanding the same group again skips the collapse.
            if (groupPosition != expandedGroup) {
                activity.listView.collapseGroup(expandedGroup);
            }
        }
        expandedGroup = groupPosition;
    }
}
