/*
 * Plain holders for the expandable list. LeyGroup and LeyItem carry a row's numbers and texts. The
 * two view holders keep the TextViews of a group row and a child row, looked up once per inflated
 * view so that adapters can reuse them.
 */
package pe.evbelor.leyosce;

import android.view.View;
import android.widget.TextView;

/**
 * Rows of the expandable law list: a group is a title, an item one of its chapters.
 */
class LeyModels {

    static class LeyGroup {
        final int number;
        final String title;
        final String description;
        final String text;

        LeyGroup(int number, String title, String description, String text) {
            this.number = number;
            this.title = title;
            this.description = description;
            this.text = text;
        }
    }

    static class LeyItem {
        final int groupNumber;
        final int itemNumber;
        final String title;
        final String description;
        final String text;

        LeyItem(int groupNumber, int itemNumber, String title, String description, String text) {
            this.groupNumber = groupNumber;
            this.itemNumber = itemNumber;
            this.title = title;
            this.description = description;
            this.text = text;
        }
    }

    /**
     * Looks up the three views of a group row once; the view must come from a layout that has
     * these ids, or the fields hold null.
     */
    static class GroupViewHolder {
        final TextView numberView;
        final TextView titleView;
        final TextView descriptionView;

        GroupViewHolder(View view) {
            numberView = view.findViewById(R.id.tvNumGroup);
            titleView = view.findViewById(R.id.tvTitleGroup);
            descriptionView = view.findViewById(R.id.tvDescGroup);
        }
    }

    /**
     * Child rows use ids that differ from the group row's, so each holder only fits its own
     * layout.
     */
    static class ChildViewHolder {
        final TextView groupNumberView;
        final TextView itemNumberView;
        final TextView titleView;
        final TextView descriptionView;

        ChildViewHolder(View view) {
            groupNumberView = view.findViewById(R.id.tvNumGroup2);
            itemNumberView = view.findViewById(R.id.tvNumItem);
            titleView = view.findViewById(R.id.tvTitleItem2);
            descriptionView = view.findViewById(R.id.tvDescItem2);
        }
    }
}
