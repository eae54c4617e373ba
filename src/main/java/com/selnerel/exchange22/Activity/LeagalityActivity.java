/*
 * Lists the app's legal documents, each row an icon-font check mark and a title, and opens the
 * chosen document in the in-app web view. The row titles in `name` are shown by the inner adapter,
 * and the click listener maps each title back to its document URL by matching the text. The icon
 * array and the title array are parallel: the adapter's row count comes from the icon array, and
 * the titles are indexed by the same position.
 */
package com.selnerel.exchange22.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;

public class LeagalityActivity extends AppCompatActivity {
ListView newlist;
    /**
     * Icon-font glyph string resources, one per row at the same index as `name`. All six rows use
     * the same check-circle glyph.
     */
    Integer[] img={R.string.fa_check_circle_o,R.string.fa_check_circle_o,R.string.fa_check_circle_o,
            R.string.fa_check_circle_o,R.string.fa_check_circle_o,R.string.fa_check_circle_o};
    /**
     * Row titles, whose position-matching `img` entries give the icons. The click handler matches
     * these exact strings ignoring case, so renaming one here also means changing its branch
     * below.
     */
    String[] name={"Privacy Policy","Terms & Conditions","Fair Play Terms & Conditions","Legality","Withdraw Terms & Conditions","Disclaimer"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leagality);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title=findViewById(R.id.title);
        title.setText("Legality");
        newlist=findViewById(R.id.newlist);
        newlist.setAdapter(new Adapter(this));
        newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(name[i].equalsIgnoreCase("Privacy Policy")){
                    AppUtils.openWebViewActivity("Privacy Policy", GlobalVariables.url_privacy_policy);
                }else if(name[i].equalsIgnoreCase("Terms & Conditions")){
                    AppUtils.openWebViewActivity("Terms & Conditions", GlobalVariables.url_terms_condition);
                }else if(name[i].equalsIgnoreCase("Fair Play Terms & Conditions")){
                    AppUtils.openWebViewActivity("Fair Play Terms & Conditions", GlobalVariables.url_fair_play_terms);
                }else if(name[i].equalsIgnoreCase("Legality")){
                    AppUtils.openWebViewActivity("Legality", GlobalVariables.url_legality);
                }else if(name[i].equalsIgnoreCase("Withdraw Terms & Conditions")){
                    AppUtils.openWebViewActivity("Withdraw Terms & Conditions", GlobalVariables.url_withdrawal_terms);
                }else if(name[i].equalsIgnoreCase("Acme Play Terms & condition")){
                    AppUtils.openWebViewActivity("Acme Play Terms & condition", GlobalVariables.url_terms_and_condition);
                }else if(name[i].equalsIgnoreCase("Disclaimer")){
                    AppUtils.openWebViewActivity("Disclaimer", GlobalVariables.url_disclaimer);
                }

            }
        });


    }

    /**
     * Builds the rows from the two parallel arrays. `getItem` and `getItemId` return placeholders
     * because the click listener works only from the position.
     */
    class Adapter extends BaseAdapter {
        Context context;
        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Row count comes from `img`, so `name` must have at least as many entries or
            // `getView` would go out of bounds.
            return img.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.sidelist_items, null);
            ImageView anImage = view.findViewById(R.id.icon);
            TextView anImage1 = view.findViewById(R.id.icons);
            TextView textView = view.findViewById(R.id.title);
            TextView textView1 = view.findViewById(R.id.extras);
            anImage.setVisibility(View.GONE);
            anImage1.setVisibility(View.VISIBLE);
            // `setText` with an int resolves it as a string resource id, which here yields the
            // icon glyph.
            anImage1.setText(img[i]);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
            anImage1.setTypeface(typeface);
            textView.setText(name[i]);

            return view;
        }
    }
}
