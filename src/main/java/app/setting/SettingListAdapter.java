/*
 * Supplies settings rows to an Android list view from a list of SettingItem objects. getView
 * inflates a single shared layout for every row, caches its child views in a ViewHolder stored as
 * the view's tag, and on each call shows or hides sections by the item's view type: a remove-ad
 * banner, a spacing gap, a subtitle header, or a normal row whose button area holds a switch, a
 * value text or a rate-us block. Because rows are recycled, each call sets the visibility of all
 * four top-level sections and then resets the divider, the switch's enabled state and the detail
 * line and paddings. isEnabled keeps headers, spacing rows and disabled items from being clicked.
 */
package app.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.simple.app.qrcodeqr.barcode.R;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Local Constants.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static final int ViewTypeNone = 0;
    /**
     * Row kinds read from SettingItem.getViewType(); 9, 5 and 6 each get their own top-level
     * section, while 0, 2, 7 and 8 are variants of the normal row chosen in the switch inside
     * getView.
     */
    private static final int ViewTypeSwitch = 2;
    private static final int ViewTypeSubtitle = 5;
    private static final int ViewTypeSpacing = 6;
    private static final int ViewTypeValue = 7;
    private static final int ViewTypeRateUs = 8;
    private static final int ViewTypeRemoveAd = 9;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Local Types.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static class ViewHolder {
       /**
        * Child views looked up once per inflated row and reused whenever the list recycles that
        * row; the static accessors take the holder as an explicit argument.
        */
       private View removeAdView;
       private TextView saveText;
       private View spacingView;
       private TextView subtitleView;
       private ViewGroup itemLayout;
       private TextView itemText;
       private RelativeLayout buttonLayout;
       private SwitchCompat radioSwitch;
       private TextView detailText;
       private View dividerView;
       private TextView valueText;
       private View rateUsLayout;
       private View topPaddingView;
       private View bottomSpacingView;

       static View getRemoveAdView(ViewHolder vh) { return vh.removeAdView; }
       static TextView getSaveText(ViewHolder vh) { return vh.saveText; }
       static View getSpacingView(ViewHolder vh) { return vh.spacingView; }
       static TextView getSubtitleView(ViewHolder vh) { return vh.subtitleView; }
       static ViewGroup getItemLayout(ViewHolder vh) { return vh.itemLayout; }
       static TextView getItemText(ViewHolder vh) { return vh.itemText; }
       static RelativeLayout getButtonLayout(ViewHolder vh) { return vh.buttonLayout; }
       static SwitchCompat getRadioSwitch(ViewHolder vh) { return vh.radioSwitch; }
       static TextView getDetailText(ViewHolder vh) { return vh.detailText; }
       static View getDividerView(ViewHolder vh) { return vh.dividerView; }
       static TextView getValueText(ViewHolder vh) { return vh.valueText; }
       static View getRateUsLayout(ViewHolder vh) { return vh.rateUsLayout; }
       static View getTopPaddingView(ViewHolder vh) { return vh.topPaddingView; }
       static View getBottomSpacingView(ViewHolder vh) { return vh.bottomSpacingView; }

       static void setRemoveAdView(ViewHolder vh, View removeAdView) { vh.removeAdView = removeAdView; }
       static void setSaveText(ViewHolder vh, TextView saveText) { vh.saveText = saveText; }
       static void setSpacingView(ViewHolder vh, View spacingView) { vh.spacingView = spacingView; }
       static void setSubtitleView(ViewHolder vh, TextView subtitleView) { vh.subtitleView= subtitleView; }
       static void setItemLayout(ViewHolder vh, ViewGroup itemLayout) { vh.itemLayout = itemLayout; }
       static void setItemText(ViewHolder vh, TextView itemText) { vh.itemText = itemText; }
       static void setButtonLayout(ViewHolder vh, RelativeLayout buttonLayout) { vh.buttonLayout = buttonLayout; }
       static void setRadioSwitch(ViewHolder vh, SwitchCompat radioSwitch) { vh.radioSwitch = radioSwitch; }
       static void setDetailText(ViewHolder vh, TextView detailText) { vh.detailText = detailText; }
       static void setDividerView(ViewHolder vh, View dividerView) { vh.dividerView = dividerView; }
       static void setValueText(ViewHolder vh, TextView valueText) { vh.valueText = valueText; }
       static void setRateUsLayout(ViewHolder vh, View rateUsLayout) { vh.rateUsLayout = rateUsLayout; }
       static void setTopPaddingView(ViewHolder vh, View topPaddingView) { vh.topPaddingView = topPaddingView; }
       static void setBottomSpacingView(ViewHolder vh, View bottomSpacingView) {vh.bottomSpacingView = bottomSpacingView; }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Fields.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private Context context = null;
    /**
     * Kept as passed, not copied, so later edits to this list show up once notifyDataSetChanged is
     * called.
     */
    private ArrayList<SettingItem> items = null;
    private int lastPosition = 0;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public SettingListAdapter(Context context, ArrayList<SettingItem> items) {
       this.context = context;
       this.items = items;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Override Methods.
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getCount() {
       // Header, spacing and banner items each count as a row too.
       return items.size();
    }

    @Override
    public Object getItem(int position) {
       return items.get(position);
    }

    @Override
    public long getItemId(int position) {
       // The position doubles as the id, so an id follows the slot, not the item, when the list
       // changes.
       return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder vh;
       // A null convertView means no recycled row is available, so the layout is inflated and its
       // children looked up; otherwise the holder is read back from the tag set below.
       if (convertView == null) {
          convertView = LayoutInflater.from(context).inflate(R.layout.setting_list_item_subtitle, null);
          vh = new ViewHolder();
          vh.setRemoveAdView(vh, convertView.findViewById(R.id.view_remove_ad));
          vh.setSaveText(vh, (TextView) convertView.findViewById(R.id.tv_save_percent));
          vh.setSpacingView(vh, convertView.findViewById(R.id.viewSpacing));
          vh.setSubtitleView(vh, (TextView) convertView.findViewById(R.id.sub_title));
          vh.setItemLayout(vh, (ViewGroup) convertView.findViewById(R.id.item_layout));
          vh.setItemText(vh, (TextView) convertView.findViewById(R.id.item));
          vh.setButtonLayout(vh, (RelativeLayout) convertView.findViewById(R.id.item_button_layout));
          vh.setRadioSwitch(vh, (SwitchCompat) convertView.findViewById(R.id.item_radio));
          vh.setDetailText(vh, (TextView) convertView.findViewById(R.id.item_detail));
          vh.setDividerView(vh, convertView.findViewById(R.id.bottom_divider));
          vh.setValueText(vh, (TextView) convertView.findViewById(R.id.item_value));
          vh.setRateUsLayout(vh, convertView.findViewById(R.id.layout_rate_us));
          vh.setTopPaddingView(vh, convertView.findViewById(R.id.topPadding));
          vh.setBottomSpacingView(vh, convertView.findViewById(R.id.bottom_spacing));
          // Storing the holder on the view lets later calls skip every findViewById lookup.
          convertView.setTag(vh);
       }
       else {
          vh = (ViewHolder) convertView.getTag();
       }

       SettingItem si = items.get(position);

       // Each of the first three branches shows exactly one top-level section and hides the rest.
       if (si.getViewType() == ViewTypeRemoveAd) {
          vh.getRemoveAdView(vh).setVisibility(View.VISIBLE);
          vh.getSpacingView(vh).setVisibility(View.GONE);
          vh.getSubtitleView(vh).setVisibility(View.GONE);
          vh.getItemLayout(vh).setVisibility(View.GONE);
          // The banner shows the item's value, not its title.
          vh.getSaveText(vh).setText(si.getValue());
       }
       else if (si.getViewType() == ViewTypeSubtitle) {
          vh.getRemoveAdView(vh).setVisibility(View.GONE);
          vh.getSpacingView(vh).setVisibility(View.GONE);
          vh.getSubtitleView(vh).setVisibility(View.VISIBLE);
          vh.getItemLayout(vh).setVisibility(View.GONE);
          vh.getSubtitleView(vh).setText(si.getTitle());
          // A failed resource lookup is logged and the row still renders. Other subtitle rows get
          // the layout's padding back, as a reused row may carry this one.
          try {
             if(items.get(position).getType() == SettingItem.ItemType.GeneralSetting){
                // A GeneralSetting header gets dp_20 left, dp_8 right and dp_12 bottom padding
                // with none on top; any other header gets only dp_20 on top.
                int start = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                int end = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                int bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                vh.getSubtitleView(vh).setPadding(start, 0, end, bottom);

             } else {
                vh.getSubtitleView(vh).setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp_20), 0, 0);
             }
          }catch (Exception e){
             e.printStackTrace();
          }
       }
       else if (si.getViewType() == ViewTypeSpacing) {
          vh.getRemoveAdView(vh).setVisibility(View.GONE);
          vh.getSpacingView(vh).setVisibility(View.VISIBLE);
          vh.getSubtitleView(vh).setVisibility(View.GONE);
          vh.getItemLayout(vh).setVisibility(View.GONE);
       }
       else {
          vh.getRemoveAdView(vh).setVisibility(View.GONE);
          vh.getSpacingView(vh).setVisibility(View.GONE);
          vh.getSubtitleView(vh).setVisibility(View.GONE);
          vh.getItemLayout(vh).setVisibility(View.VISIBLE);
          vh.getItemText(vh).setText(si.getTitle());

          int type = si.getViewType();
          // A view type with no case here leaves the button area as the recycled row last had it.
          switch (type) {
             case ViewTypeNone: {
                vh.getButtonLayout(vh).setVisibility(View.GONE);
                break;
             }
             case ViewTypeSwitch: {
                vh.getButtonLayout(vh).setVisibility(View.VISIBLE);
                vh.getRadioSwitch(vh).setVisibility(View.VISIBLE);
                vh.getValueText(vh).setVisibility(View.GONE);
                vh.getRateUsLayout(vh).setVisibility(View.GONE);

                RelativeLayout layout = vh.getButtonLayout(vh);
                // The switch is taken out of the button layout and added back as its last child
                // after its checked state is set; a failed removal is only logged.
                try {
                   layout.removeView(vh.getRadioSwitch(vh));
                }
                catch (Exception e) {
                   e.printStackTrace();
                }

                vh.getRadioSwitch(vh).setChecked(si.isChecked());
                layout.addView(vh.getRadioSwitch(vh));

                // Hidden here, but the subtitle step after the switch sets the detail line's
                // visibility again for every row.
                vh.getDetailText(vh).setVisibility(View.GONE);
                break;
             }
             case ViewTypeValue: {
                vh.getButtonLayout(vh).setVisibility(View.VISIBLE);
                vh.getRadioSwitch(vh).setVisibility(View.GONE);
                vh.getRateUsLayout(vh).setVisibility(View.GONE);
                vh.getValueText(vh).setVisibility(View.VISIBLE);
                // Value rows show SettingItem.getValue() at the trailing edge instead of a switch.
                vh.getValueText(vh).setText(si.getValue());
                break;
             }
             case ViewTypeRateUs: {
                vh.getButtonLayout(vh).setVisibility(View.VISIBLE);
                vh.getRadioSwitch(vh).setVisibility(View.GONE);
                vh.getValueText(vh).setVisibility(View.GONE);
                vh.getRateUsLayout(vh).setVisibility(View.VISIBLE);
                break;
             }
          }

          // A value of 0 means no background, so a recycled row drops the one it had.
          if (si.getBackgroundRes() != 0) {
             vh.getItemLayout(vh).setBackgroundResource(si.getBackgroundRes());
          } else {
             vh.getItemLayout(vh).setBackground(null);
          }
       }

       // Applied after the branches, so banner, header and spacing rows also honour the item's
       // divider flag.
       if (si.isDividerVisible()) {
          vh.getDividerView(vh).setVisibility(View.VISIBLE);
       } else {
          vh.getDividerView(vh).setVisibility(View.GONE);
       }

       // Set on every row, even where the switch is hidden, so a recycled switch never keeps
       // another item's enabled state.
       vh.getRadioSwitch(vh).setEnabled(si.isEnabled());

       ViewGroup.LayoutParams layoutParams;
       Resources resources;
       int bottomDimen;
       // A non-empty subtitle shows the detail line and uses a dp_13 top and dp_14 bottom spacing;
       // an empty one hides it and uses dp_19 and dp_18 instead.
       if (!si.getSubtitle().equals("")) {
          vh.getDetailText(vh).setVisibility(View.VISIBLE);
          vh.getDetailText(vh).setText(si.getSubtitle());

          // The height is written straight into the view's existing layout params object.
          vh.getTopPaddingView(vh).getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp_13);
          layoutParams = vh.getBottomSpacingView(vh).getLayoutParams();
          resources = context.getResources();
          bottomDimen = R.dimen.dp_14;
       } else {
          vh.getDetailText(vh).setVisibility(View.GONE);
          vh.getTopPaddingView(vh).getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp_19);
          layoutParams = vh.getBottomSpacingView(vh).getLayoutParams();
          resources = context.getResources();
          bottomDimen = R.dimen.dp_18;
       }
       // Each branch only picks the bottom dimension and params; the height is written once here.
       layoutParams.height = resources.getDimensionPixelSize(bottomDimen);
       // Passing the changed params back makes both views lay out again with their new heights.
       vh.getTopPaddingView(vh).setLayoutParams(vh.getTopPaddingView(vh).getLayoutParams());
       vh.getBottomSpacingView(vh).setLayoutParams(vh.getBottomSpacingView(vh).getLayoutParams());

       return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
       SettingItem si = items.get(position);
       // Subtitle and spacing rows are never clickable; other rows follow the item's enabled flag.
       return (si.getViewType() != ViewTypeSubtitle
             && si.getViewType() != ViewTypeSpacing && si.isEnabled());
    }

    @Override
    public void notifyDataSetChanged() {
       // Only forwards to BaseAdapter, which notifies the list's observers so visible rows are
       // redrawn from the items list.
       super.notifyDataSetChanged();
    }
}
