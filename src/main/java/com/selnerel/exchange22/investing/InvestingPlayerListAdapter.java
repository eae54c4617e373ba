/*
 * Binds a list of investable players to list rows and opens a share-buying dialog from each row's
 * invest button. Each row shows the player's picture, short name, team, role, shares already held
 * and price per share, with backgrounds picked by the player's colour tier: gold, silver, or
 * bronze for anything else. The invest button either shows a notice dialog when the player's
 * disable flag is "1", or opens an order dialog. In the order dialog a share count is kept between
 * 1 and 100 by plus and minus buttons and by typing, and the total cost with a 6% platform charge
 * is shown as it changes. Confirming launches InvestingMakeDealActivity with the player, series,
 * match key, colour and count.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.InvestPlayerList;
import com.selnerel.exchange22.Extras.PlayerLastPerformanceModel;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class InvestingPlayerListAdapter extends BaseAdapter {
    /**
     * Time of the last accepted confirm tap. It is shared by every row and dialog of this adapter,
     * so the 1000 ms guard spans dialogs too.
     */
    private long mLastClickTime = 0;
    /**
     * The order dialog opened most recently. It is replaced on each open, and the close and
     * confirm handlers reach the dialog through this field, so it must still be the one on screen.
     */
    Dialog d;
    private boolean isPromoCodeApplied =false;
    UserSessionManager session;
    Dialog progressDialog;
    double maxDiscount;
    private PopupWindow popupWindow;
    String toolTipText;
    ArrayList<PlayerLastPerformanceModel> playerPerformanceList;

    ArrayList<InvestPlayerList> list;
    String is_premium;
    String stype;
    String stage;
    GlobalVariables gv;
    Context context;

    /**
     * The application object must be a GlobalVariables, or the cast below throws
     * ClassCastException. gv later supplies the match key sent with each invest intent.
     */
    public InvestingPlayerListAdapter(Context context, ArrayList<InvestPlayerList> list , String stage) {
        this.context = context;
        this.list = list;
        this.stage = stage;
        this.is_premium = is_premium;
        this.stype = stype;
        this.gv = (GlobalVariables) context.getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(context);
        session = new UserSessionManager(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale. The
        // pattern gives exactly two decimals and no grouping. The variable is final so the text
        // watcher below can use it.
        final NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat) nf2).applyPattern("#######.00");
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = mInflater.inflate(R.layout.investing_player_list, null);
        ImageView img = (ImageView) rowView.findViewById(R.id.img);
        TextView playerName = (TextView) rowView.findViewById(R.id.playerName);
        TextView teamName = (TextView) rowView.findViewById(R.id.teamName);
        TextView role = (TextView) rowView.findViewById(R.id.role);
        TextView noOfSharesTv = (TextView) rowView.findViewById(R.id.noOfSharesTv);
        TextView pricePerShare = (TextView) rowView.findViewById(R.id.pricePerShare);
        TextView playerInvestButton = (TextView) rowView.findViewById(R.id.playerInvestButton);
        LinearLayout mainView = (LinearLayout) rowView.findViewById(R.id.mainView);

        Picasso.with(context).load(list.get(position).getPlayerImage()).into(img);
        playerName.setText(AppUtils.getShortName(list.get(position).getPlayerName()));
        teamName.setText(list.get(position).getTeamname());
        role.setText(list.get(position).getPlayingRole());
        noOfSharesTv.setText(list.get(position).getMyTotalInvestShares());
        pricePerShare.setText("\u20B9" +list.get(position).getInvestRate());
        // The tier match ignores case, so "Gold" and "GOLD" also count as gold. Any value other
        // than gold or silver, empty included, falls through to the bronze drawables.
        if (list.get(position).getPlayerColor().equalsIgnoreCase("gold")) {
            mainView.setBackground(context.getResources().getDrawable(R.drawable.player_gold_iv));

            playerInvestButton.setBackground(context.getResources().getDrawable(R.drawable.gold_round_cornor_bg));
        } else if (list.get(position).getPlayerColor().equalsIgnoreCase("silver")) {
            mainView.setBackground(context.getResources().getDrawable(R.drawable.silver_bg));

            playerInvestButton.setBackground(context.getResources().getDrawable(R.drawable.silver_round_cornor_bg));
        } else {
            mainView.setBackground(context.getResources().getDrawable(R.drawable.bronze_bg));

            playerInvestButton.setBackground(context.getResources().getDrawable(R.drawable.bronze_round_cornor_bg));
        }
        playerInvestButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The player is blocked from buying only when the flag is exactly "1"
                // (case-insensitive). Any other value opens the order dialog.
                if (list.get(position).getIs_invest_disable().equalsIgnoreCase("1")) {
                    final Dialog dialog;
                    // On the MyPortfolio stage the dialog is built on the activity stored in
                    // GlobalVariables.activity rather than on the adapter's context.
                    if("MyPortfolio".equalsIgnoreCase(stage)) {
                        dialog = new Dialog(GlobalVariables.activity);
                    }
                    else {
                        dialog = new Dialog(context);
                    }
                    dialog.setContentView(R.layout.disable_player_dialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so the back key and outside taps do nothing and only the OK
                    // button closes the notice.
                    dialog.setCancelable(false);
                    TextView tv = dialog.findViewById(R.id.contentTxt);
                    tv.setText("Stock not available for buying due to overbought condition");
                    Button btnOk = dialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    d = new Dialog(context);
                    d.setContentView(R.layout.invest_player);
                    d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    CircleImageView playerImage = (CircleImageView) d.findViewById(R.id.playerImage);
                    Picasso.with(context)
                            .load(list.get(position).getPlayerImage()).into(playerImage);

                    ImageView close = (ImageView) d.findViewById(R.id.close);
                    TextView name = (TextView) d.findViewById(R.id.name);
                    TextView teamName = (TextView) d.findViewById(R.id.teamName);
                    TextView role = (TextView) d.findViewById(R.id.role);
                    TextView price = (TextView) d.findViewById(R.id.price);
                    TextView platoformTextvalue = (TextView) d.findViewById(R.id.platoformTextvalue);
                    TextView platformText = (TextView) d.findViewById(R.id.platoformText);
                    TextView total = (TextView) d.findViewById(R.id.total);
                    TextView btnAdd = (TextView) d.findViewById(R.id.btnAdd);
                    TextView btnMinus = (TextView) d.findViewById(R.id.btnMinus);
                    EditText quantity = (EditText) d.findViewById(R.id.quantity);
                    LinearLayout platformLayout = (LinearLayout) d.findViewById(R.id.platoformText1);
                    RelativeLayout titleBar = (RelativeLayout) d.findViewById(R.id.titleBarView);
                    CardView dataCard = (CardView) d.findViewById(R.id.dataCardview);

                    View view4 = d.findViewById(R.id.view4);
                    Button button = (Button) d.findViewById(R.id.btnInvest);
                    name.setText(list.get(position).getPlayerName());
                    teamName.setText(list.get(position).getTeamname());

                    // The same tier rule as the row background: gold, then silver, else bronze. It
                    // styles the header, the confirm button and both stepper buttons.
                    if (list.get(position).getPlayerColor().equalsIgnoreCase("gold")) {
                        titleBar.setBackground(context.getResources().getDrawable(R.drawable.header_gold_image));
                        button.setBackground(context.getResources().getDrawable(R.drawable.button_gold_image));
                        btnAdd.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_add));
                        btnMinus.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_minus));

                    } else if (list.get(position).getPlayerColor().equalsIgnoreCase("silver")) {
                        titleBar.setBackground(context.getResources().getDrawable(R.drawable.header_silver_image));
                        button.setBackground(context.getResources().getDrawable(R.drawable.button_silver_image));
                        btnAdd.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_silver_add));
                        btnMinus.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_silver_minus));


                    } else {
                        titleBar.setBackground(context.getResources().getDrawable(R.drawable.header_bronze_image));
                        button.setBackground(context.getResources().getDrawable(R.drawable.button_bronze_image));
                        btnAdd.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_bronze_add));
                        btnMinus.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_bronze_minus));

                    }

                    role.setText(list.get(position).getPlayingRole());
                    price.setText("\u20B9 " + list.get(position).getInvestRate());
                    // Anonymous classes can capture only effectively final locals, so the count
                    // sits in a one-element array. The watcher and both stepper buttons read and
                    // change it. Each opened dialog gets its own array, starting at 1.
                    final int quan[] = {1};

                    quantity.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty text sets the count to 0 rather than clamping it, so the
                            // totals below compute to zero until a digit is typed. Non-empty text
                            // must parse as an int, since Integer.parseInt throws otherwise.
                            if (!s.toString().equalsIgnoreCase("")) {
                                // Equal values are skipped. This stops the loop that would follow
                                // when the clamping setText below, or a stepper button, writes the
                                // current count back into the field and fires this watcher again.
                                if (Integer.parseInt(s.toString()) == quan[0]) {

                                } else {
                                    quan[0] = Integer.parseInt(s.toString());
                                    // Typed values are clamped to 1..100, and the clamped value is
                                    // written back. For example, typing 250 stores 100 and shows
                                    // "100"; typing 0 stores 1 and shows "1".
                                    if (quan[0] >= 100) {
                                        quan[0] = 100;
                                        quantity.setText("" + quan[0]);
                                    } else if (quan[0] <= 1) {
                                        quan[0] = 1;
                                        quantity.setText("" + quan[0]);
                                    }
                                }
                            } else {
                                quan[0] = 0;
                            }
                            // Puts the cursor after the last digit, since a programmatic setText
                            // would otherwise leave it elsewhere.
                            quantity.setSelection(quantity.getText().toString().length());
                            // Total is count × 1.06 × rate. For example, rate "50" and count 3
                            // give 3 × 1.06 × 50 ≈ 159.00000000000003, which formats as "159.00".
                            // The rate string must parse as a double, or Double.parseDouble
                            // throws.
                            total.setText("\u20B9 " + nf2.format(quan[0] * 1.06 * Double.parseDouble(list.get(position).getInvestRate())));
                            // The platform charge is the total minus the plain cost, that is 6% of
                            // count × rate. In the same example, 159 − 150 gives "9.00".
                            platoformTextvalue.setText("\u20B9 " + nf2.format((quan[0] * 1.06 * Double.parseDouble(list.get(position).getInvestRate())) - (quan[0] * Double.parseDouble(list.get(position).getInvestRate()))));
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }
                    });
                    // Fills in the totals once for the starting count of 1, before any typing or
                    // stepper tap fires the watcher.
                    quantity.setSelection(quantity.getText().toString().length());
                    total.setText("\u20B9 " + nf2.format(quan[0] * 1.06 * Double.parseDouble(list.get(position).getInvestRate())));
                    platoformTextvalue.setText("\u20B9 " + nf2.format((quan[0] * 1.06 * Double.parseDouble(list.get(position).getInvestRate())) - (quan[0] * Double.parseDouble(list.get(position).getInvestRate()))));

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.cancel();
                        }
                    });

                    // Decrements with a floor of 1 and greys the minus label at 1, while the plus
                    // label turns white again. The setText at the end fires the watcher, which
                    // recomputes the totals.
                    btnMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (quan[0] <= 1) {
                                quan[0] = 1;
                            } else {
                                quan[0]--;
                            }
                            btnAdd.setTextColor(Color.WHITE);
                            if (quan[0] == 1) {
                                btnMinus.setTextColor(Color.GRAY);
                            } else {
                                btnMinus.setTextColor(Color.WHITE);
                            }
                            quantity.setText("" + quan[0]);
                        }
                    });

                    // Increments with a ceiling of 100 and greys the plus label at 100, while the
                    // minus label turns white again. The totals refresh through the watcher as
                    // with minus.
                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (quan[0] >= 100) {
                                quan[0] = 100;
                            } else {
                                quan[0]++;
                            }
                            btnMinus.setTextColor(Color.WHITE);
                            if (quan[0] == 100) {
                                btnAdd.setTextColor(Color.GRAY);
                            } else {
                                btnAdd.setTextColor(Color.WHITE);
                            }
                            quantity.setText("" + quan[0]);
                        }
                    });

                    d.findViewById(R.id.btnInvest).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mis-clicking prevention, using threshold of 1000 ms
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            // Only the field text is checked here: empty text or a literal "0"
                            // gives a toast. The quantity sent comes from the watched count, not
                            // from the text.
                            if (!quantity.getText().toString().equalsIgnoreCase("")) {
                                if (!quantity.getText().toString().equalsIgnoreCase("0")) {
                                    // The dialog is dismissed before the activity starts. All
                                    // extras are strings, with series_id turned into a string and
                                    // the match key taken from the application-wide
                                    // GlobalVariables.
                                    d.dismiss();
                                    context.startActivity(new Intent(context, InvestingMakeDealActivity.class)
                                            .putExtra("player_id", list.get(position).getPlayerid())
                                            .putExtra("series_id", list.get(position).getSeriesId().toString())
                                            .putExtra("match_key", gv.getMatch_key())
                                            .putExtra("type", "invest")
                                            .putExtra("player_color", list.get(position).getPlayerColor())
                                            .putExtra("quantity", String.valueOf(quan[0])));

                                } else {
                                    Toast.makeText(context, "Please add number of shares greater than 0", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "Please add number of shares", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    d.show();

                }
            }
        });
        return rowView;
    }

    /**
     * Converts density-independent pixels to pixels by multiplying by the display density, and the
     * int cast truncates toward zero. For example, 10 dp at density 2.75 gives 27.5, which becomes
     * 27.
     */
    public static int pxFromDp(final float dp, final Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
