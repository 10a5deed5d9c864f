/*
 * Feeds an expandable list with law groups and their items, looking up each group's children in a
 * map keyed by the group object itself. Group and child rows are inflated once and then recycled,
 * with a view holder kept in each view's tag so later binds skip the findViewById lookups. IDs are
 * plain positions and are declared unstable, and every child is selectable so child taps reach the
 * child click listener.
 */
package pe.evbelor.leyosce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

class LeyExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<LeyModels.LeyGroup> groups;
    private HashMap<LeyModels.LeyGroup, List<LeyModels.LeyItem>> childrenMap;

    LeyExpandableAdapter(Context context, List<LeyModels.LeyGroup> groups,
                         HashMap<LeyModels.LeyGroup, List<LeyModels.LeyItem>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws NullPointerException if the group has no map entry, and IndexOutOfBoundsException
        // for a bad position; the lookup relies on the group's equals and hashCode.
        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        LeyModels.ChildViewHolder childViewHolder;

        // A null convertView means nothing to recycle, so the row is inflated and its holder
        // cached in the tag; a recycled view reuses the holder found there.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            childViewHolder = new LeyModels.ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (LeyModels.ChildViewHolder) convertView.getTag();
        }

        LeyModels.LeyItem child = (LeyModels.LeyItem) getChild(groupPosition, childPosition);
        // A null child leaves a recycled row showing the values of whatever item it last
        // displayed.
        if (child != null){
            childViewHolder.groupNumberView.setText(String.valueOf(child.groupNumber));
            childViewHolder.itemNumberView.setText(String.valueOf(child.itemNumber));
            childViewHolder.titleView.setText(child.title);
            childViewHolder.descriptionView.setText(child.description);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same map lookup as getChild, so a group missing from the map throws instead of reporting
        // zero children.
        return childrenMap.get(groups.get(groupPosition )).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        LeyModels.GroupViewHolder groupViewHolder;

        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, parent, false);
            groupViewHolder = new LeyModels.GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (LeyModels.GroupViewHolder) convertView.getTag();
        }

        LeyModels.LeyGroup group = (LeyModels.LeyGroup) getGroup(groupPosition);
        groupViewHolder.numberView.setText(String.valueOf(group.number));
        groupViewHolder.titleView.setText(group.title);
        groupViewHolder.descriptionView.setText(group.description);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are positions rather than data keys, so they cannot be reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
