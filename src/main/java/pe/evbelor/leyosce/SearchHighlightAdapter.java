/*
 * Adapts an array of string rows to a list of articles, each row read as number, name, description
 * and text at indexes 0 to 3. Both constructors copy those four columns of every row into rows,
 * which getView reads by position; the second also sets the query and turns highlighting on or
 * off. getView recycles views through ItemViewHolder, builds the title from name and description,
 * and with highlighting on wraps the text in yellow spans from highlightMatches.
 */
package pe.evbelor.leyosce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows article rows of number, name, description and text, and can highlight the query words
 * inside the text.
 */
class SearchHighlightAdapter extends ArrayAdapter<Object> {

    private final Context context;
    private final String[][] data;
    private final List<String[]> rows = new ArrayList<>();
    /**
     * Empty by default; only the four-argument constructor sets it, and it is read only when
     * highlightEnabled is true.
     */
    private String query = "";
    private boolean highlightEnabled = false;

    SearchHighlightAdapter(Context context, String[][] values) {
        // Passing values to ArrayAdapter makes the item count equal values.length, matching the
        // size of rows.
        super(context, R.layout.single_item_twoline, values);
        this.context = context;
        this.data = values;
        for (String[] dato : this.data) {
            // Each row needs at least four entries or this throws ArrayIndexOutOfBoundsException;
            // extra entries are ignored.
            rows.add(new String[]{dato[0], dato[1], dato[2], dato[3]});
        }
    }

    SearchHighlightAdapter(Context context, String[][] values, boolean highlightEnabled, String query) {
        super(context, R.layout.single_item_twoline, values);
        this.context = context;
        this.data = values;
        this.query = query;
        this.highlightEnabled = highlightEnabled;
        for (String[] dato : this.data) {
            rows.add(new String[]{dato[0], dato[1], dato[2], dato[3]});
        }
    }

    // Marks every case-insensitive occurrence of each query word in yellow
    private static CharSequence highlightMatches(String query, String text) {
        String lowerText = text.toLowerCase();
        // Splitting on single spaces yields empty words for doubled spaces, which the loop skips;
        // the query "ley  plazo" gives "ley", "" and "plazo".
        String[] matches = query.toLowerCase().split(" ");
        SpannableString highlighted = new SpannableString(text);
        for (String match : matches) {
            if (match.isEmpty()) {
                continue;
            }
            int pos = lowerText.indexOf(match);
            while (pos >= 0) {
                // Positions come from the lowercased text, so min clamps them to the original
                // text's length in case lowercasing changed it.
                int start = Math.min(pos, text.length());
                int end = Math.min(pos + match.length(), text.length());
                highlighted.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Resuming at end keeps matches from overlapping: in "aaaa" the word "aa" is
                // marked at 0 to 2 and 2 to 4, not at 1 to 3.
                pos = lowerText.indexOf(match, end);
            }
        }
        return highlighted;
    }

    static class ItemViewHolder {
        TextView number;
        TextView title;
        TextView text;

        ItemViewHolder(View view) {
            number = view.findViewById(R.id.tvNumberItem);
            title = view.findViewById(R.id.tvTitleItem);
            text = view.findViewById(R.id.tvTextItem);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemViewHolder;

        // Only a fresh view is inflated and given a holder; a recycled view already carries its
        // holder in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.single_item_twoline, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        String[] item = rows.get(position);
        String title = "";
        String number = item[0];
        String name = item[1];
        String description = item[2];
        // A blank description shows only the article's name; otherwise the title becomes
        // "Artículo 2: Objeto" for name "Artículo 2" and description "Objeto".
        if (!description.trim().equals("")) {
            title += name + ": " + description;
        } else {
            title = name;
        }
        String text = item[3];

        itemViewHolder.number.setText(number);
        itemViewHolder.title.setText(title);

        // Inter-word justification exists only from API 26, so older versions keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            itemViewHolder.text.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        // The text is set on every bind, plain or highlighted, so a recycled view never keeps
        // spans from an earlier row.
        if (highlightEnabled) {
            itemViewHolder.text.setText(highlightMatches(query, text));
        } else {
            itemViewHolder.text.setText(text);
        }

        return convertView;
    }
}
