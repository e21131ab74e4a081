/*
 * Supplies rows for an Android list widget from a list of IconTextItem objects. A single int mode,
 * fixed at construction, decides how each row is built and refreshed. Callers fill or replace
 * mItems through the add, insert, remove and set methods, and the widget then calls getCount,
 * getItem, getItemId and getView by position. When no recycled view is given, getView builds a
 * fresh IconTextView from the item and the mode; otherwise it reuses the recycled view and
 * rewrites only the text slots that the mode's case lists. No mutator here signals the widget, so
 * callers must call notifyDataSetChanged after changing the data.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.brochure.Brochure;

/**
 * IconTextListAdapter
 * IconTextView와 IconTextItem을 List 형식으로 하나로 묶어주는 Adapter
 */
public class IconTextListAdapter extends BaseAdapter {
    /**
     * Remember our context so we can use it when constructing views.
     */
    private Context mContext;
    /**
     * Mode of this adapter. It is a resource id, either an R.layout or an R.id value, which
     * getView compares against its switch labels and passes to every IconTextView constructor and
     * setText call. Only the constructors assign it, so the mode cannot change for the life of the
     * adapter, and a mode without a case in getView never gets its recycled rows refreshed.
     */
    private int mMenuValue;
    /**
     * Assigned only by the three-argument constructor. With the two-argument constructor it keeps
     * the int default of 0.
     */
    private int mSsepSwitch;
    /**
     * Backing list read by every position-based method. It starts as an empty ArrayList, but after
     * setListItems it is whatever list object the caller passed. Because the field is public,
     * outside code can also change rows directly. Every position argument must fall in 0 to size
     * minus 1.
     */
    public List<IconTextItem> mItems = new ArrayList<IconTextItem>();

    /**
     * Two-argument form. The value becomes the mode used by getView, and mItems starts empty from
     * its field initializer.
     */
    public IconTextListAdapter(Context context, int value) {
        mContext = context;
        // Stored unchanged. For example, passing R.layout.navermap makes getView refresh five
        // slots per recycled row.
        mMenuValue = value;
    }

    /**
     * Same as the two-argument constructor, but it also records ssep_switch in mSsepSwitch. Items
     * still start as the empty ArrayList from the field initializer.
     */
    public IconTextListAdapter(Context context, int value, int ssep_switch) {
        mContext = context;
        mMenuValue = value;
        mSsepSwitch = ssep_switch;
    }

    /**
     * Returns the context given at construction, which is the same object getView passes to each
     * new IconTextView.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Appends at the end, so the new item's position equals the count before the call. For
     * example, with 3 items it becomes position 3 and the count becomes 4. The widget does not
     * show it until notifyDataSetChanged is called.
     */
    public void addItem(IconTextItem it) {
        mItems.add(it);
    }

    /**
     * Inserts at position and shifts the item already there, and every later one, up by one.
     * Position must be between 0 and the current size inclusive, or List.add throws
     * IndexOutOfBoundsException. For example, with A, B, C, addItem_drop(1, X) gives A, X, B, C,
     * and B's position and id change from 1 to 2.
     */
    public void addItem_drop(int position, IconTextItem it) {
        mItems.add(position, it);
    }

    /**
     * Replaces the backing list with the caller's list object itself, not a copy. Later changes
     * the caller makes to lit therefore show up in this adapter, and changes made here show up in
     * lit. Passing null makes the next getCount or getView call throw NullPointerException.
     */
    public void setListItems(List<IconTextItem> lit) {
        mItems = lit;
    }

    public int getCount() {
        // Row count reported to the widget. It is 0 for an empty list and tracks every add or
        // remove immediately, because it reads the list's size on each call.
        return mItems.size();
    }


    /**
     * Returns the item at position as an Object, so callers cast it to IconTextItem. A position
     * outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
     */
    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Hands out the live backing list typed as Object. Callers cast it back to a List, and any
     * change they make through it alters this adapter's rows without notifying the widget.
     */
    public Object getAllItems() {
        return mItems;
    }

    /**
     * Answers false no matter what the items are, unlike isSelectable below, which asks each item.
     */
    public boolean areAllItemsSelectable() {
        return false;
    }

    /**
     * Delegates to the item's own isSelectable. A position past either end of the list counts as
     * not selectable instead of throwing.
     */
    public boolean isSelectable(int position) {
        try {
            // List.get throws IndexOutOfBoundsException for a negative index or one at or beyond
            // size, for example position 5 in a five-item list.
            return mItems.get(position).isSelectable();
        } catch (IndexOutOfBoundsException aioobe) {
            // Only the out-of-range case is caught; any other exception from the item's
            // isSelectable still propagates to the caller.
            return false;
        }
    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes. After removeItem(0),
        // the item that had id 1 reports id 0, and after an insertion at 0 it reports id 2. Do not
        // use these ids to track an item across edits.
        return position;
    }

    /**
     * Removes and returns the item at index, shifting later items down by one. Index must be
     * within 0 to size minus 1, or the list throws IndexOutOfBoundsException. Because the argument
     * is an int, Java picks the remove(int) overload rather than remove(Object).
     */
    public Object removeItem(int index) {
        return mItems.remove(index);
    }

    /**
     * @param convertView The old view to overwrite, if one is passed
     * @return a IconTextView that wraps around an IconTextItem
     * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row view handed back to the widget. It is either a newly built IconTextView or the
        // recycled one retargeted at this position's item.
        IconTextView itv;


        // With no recycled view, the new IconTextView receives the whole item and the mode in its
        // constructor. No setText pass follows on this path; the switch below runs only for reused
        // views.
        if (convertView == null) {
            // mItems.get(position) throws IndexOutOfBoundsException if position is not below
            // getCount. The widget is expected to request only positions in that range.
            itv = new IconTextView(mContext, mItems.get(position), mMenuValue);
        } else {
            // The recycled view must be an IconTextView made for this adapter, or the cast throws
            // ClassCastException. Until the calls below overwrite it, the view still shows the
            // previous item's text.
            itv = (IconTextView) convertView;

            // This check runs before the switch and separately from it. When the mode equals
            // Brochure.expListId, slots 0 to 7 are refreshed here. If that same value also matches
            // a case label below, that case runs afterwards as well; if it matches none, the
            // default leaves these eight slots as the only refresh.
            if (mMenuValue == Brochure.expListId) {
                // Each call passes the slot index, the item's value at the same index, and the
                // mode. Slot n therefore always shows getData(n) of the row's item, with slot 0
                // first and slot 7 last.
                itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                itv.setText(7, mItems.get(position).getData(7), mMenuValue);
            }

            // Chooses how many slots to rewrite based on the mode. Case labels must be distinct
            // constants, so a layout id and a view id can appear together only because their
            // values differ. A mode with no case reaches default, and the recycled view is
            // returned with none of its slots rewritten by the switch.
            switch (mMenuValue) {
                // Eleven slots, 0 through 10. For a recycled row at position 2, each call reads
                // getData(n) of mItems.get(2) and writes it to slot n, so slot 10 shows
                // getData(10).
                case R.layout.lc_search_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    break;
                // Only slots 0 and 1 are rewritten for this mode; any higher slot keeps whatever
                // the recycled view held.
                case R.layout.quickaction_instead_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Six slots, 0 through 5.
                case R.layout.manager_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // The ten labels from here through btn_info_cstmr_search have no break between
                // them, so every one of these modes falls through to the single loop below.
                case R.layout.client_search_popup_basic:
                case R.id.info_client_listview:
                case R.layout.info_item_search_view:
                case R.id.btn_company_search_recently_click:
                case R.id.btn_normal_search_confirm:
                case R.id.btn_card_payment_report_search:
                case R.id.btn_card_payment_search:
                case R.id.btn_customer_search_confirm:
                case R.id.btn_partner_search_confirm:
                case R.id.btn_info_cstmr_search:
                    // The slot count comes from the length of IconTextView.DATA_ITEM_IDS rather
                    // than a fixed number, so these modes rewrite index 0 up to length minus 1. If
                    // that array grows, these modes refresh more slots without any edit to this
                    // switch, and each item must then answer getData for the new indices too.
                    for (int i = 0; i < IconTextView.DATA_ITEM_IDS.length; ++i)
                        itv.setText(i, mItems.get(position).getData(i), mMenuValue);
                    break;
                // The same eleven-slot refresh, 0 to 10, as the lc_search_view case, written out
                // separately.
                case R.layout.client_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.layout.prod_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Two slots, 0 and 1, matching prod_search_popup above and block_search_popup
                // below.
                case R.layout.bu_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                case R.layout.block_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Thirteen slots, 0 to 12. Each of the 13 calls looks the item up again by
                // position and reads a separate getData index.
                case R.layout.cust_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    break;
                // Eight slots, 0 to 7, the same range the Brochure.expListId branch covers before
                // the switch.
                case R.layout.team_self_con_search_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    break;
                // Four slots, 0 to 3.
                case R.layout.taking_over_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    break;
                // Six slots, 0 to 5.
                case R.layout.con_insert_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Six slots, 0 to 5, the same count as con_insert_view.
                case R.layout.opportunity_help_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Eight slots, 0 to 7, matching the act_order_working_day_list_item case below.
                case R.layout.working_day_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    break;
                // Eight slots, 0 to 7.
                case R.layout.act_order_working_day_list_item:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.layout.act_result_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Five slots, 0 to 4.
                case R.layout.navermap:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;
                // Ten slots, 0 to 9.
                case R.layout.order_check_list_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    break;
                // Thirteen slots, 0 to 12, the same count as cust_search_popup.
                case R.layout.order_search_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    break;
                // Three slots, 0 to 2.
                case R.layout.post_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    break;
                // Here the mode is a view id rather than a layout id. Six slots, 0 to 5, are
                // rewritten.
                case R.id.btn_order_search_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.id.btn_products_search_confirm:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Sixteen slots, 0 through 15.
                case R.layout.rx_client_search_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);
                    break;
                // Seventeen slots, 0 through 16, one more than rx_client_search_view, so items in
                // this mode are read up to getData(16).
                case R.layout.rx_prod_search_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);
                    itv.setText(16, mItems.get(position).getData(16), mMenuValue);
                    break;
                // Four slots, 0 to 3.
                case R.layout.school_search_popup:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    break;
                // Seven slots, 0 to 6, the same as btn_indirect_client_search_find below.
                case R.id.btn_direct_client_search_find:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    break;
                // Four slots, 0 to 3.
                case R.id.btn_send_target_user_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    break;
                // Seven slots, 0 to 6.
                case R.id.btn_indirect_client_search_find:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    break;
                // Five slots, 0 to 4.
                case R.id.btn_order_products_search_find:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;
                // Five slots, 0 to 4.
                case R.id.btn_conn_drug_store_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;
                // Three slots, 0 to 2. This is a different mode from
                // btn_company_search_recently_click, which uses the array-driven loop above.
                case R.id.btn_company_search_confirm:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    break;
                // Four slots, 0 to 3. This label is distinct from btn_withcall_search further
                // down, which rewrites sixteen.
                case R.id.btn_with_call_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    break;
                // Five slots, 0 to 4. This is separate from btn_customer_search_confirm, which
                // falls into the shared loop.
                case R.id.btn_customer_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;


                // Eleven slots, 0 to 10.
                case R.id.presentation_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    break;
                // Five slots, 0 to 4.
                case R.id.reply_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;

                // Nine slots, 0 to 8.
                case R.id.info_cstmr_act_history_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    break;
                // Nine slots, 0 to 8.
                case R.id.order_insert_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.id.kind_search_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Eleven slots, 0 to 10.
                case R.id.best_exam_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    break;
                // Thirteen slots, 0 to 12.
                case R.id.report_user_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    break;
                // Four slots, 0 to 3.
                case R.id.info_cstmr_opportunity_history_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    break;
                // Five slots, 0 to 4.
                case R.id.gwcwp_file_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;
                // Eleven slots, 0 to 10.
                case R.id.role_play_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    break;
                // Six slots, 0 to 5.
                case R.id.dashnew_anniversary_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Thirteen slots, 0 to 12, identical to the dashnew_leader_order_listview case
                // directly below.
                case R.id.dashnew_leader_order_listview_tj:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    break;
                // Thirteen slots, 0 to 12.
                case R.id.dashnew_leader_order_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    break;
                // Six slots, 0 to 5.
                case R.id.btn_notice_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Six slots, 0 to 5.
                case R.id.btn_anniversary:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Five slots, 0 to 4.
                case R.id.btn_leader_order:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    break;
                // Six slots, 0 to 5.
                case R.id.btn_jw_notice:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;
                // Ten slots, 0 to 9.
                case R.id.education_listview: // 교육 리스트
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.id.file_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Seven slots, 0 to 6.
                case R.id.client_won_jang_listview: // 거래처 원장 리스트
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    break;
                // Eight slots, 0 to 7, one more than client_won_jang_listview.
                case R.id.client_won_jang_month_listview: // 거래처 월별 원장 리스트
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.id.btn_return_kind:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Sixteen slots, 0 to 15.
                case R.id.btn_withcall_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);
                    break;
                // Two slots, 0 and 1.
                case R.id.btn_act_plan:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    break;
                // Seventeen slots, 0 to 16.
                case R.id.btn_act_cstmr_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);
                    itv.setText(16, mItems.get(position).getData(16), mMenuValue);
                    break;
                // Six slots, 0 to 5.
                case R.id.btn_act_manager_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;

                // Nine slots, 0 to 8.
                case R.id.btn_act_history_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    break;

                // Six slots, 0 to 5.
                case R.id.dashnew_notice_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    break;

                // Eight slots, 0 to 7, a layout-id mode like the popup cases near the top.
                case R.layout.order_search_detail_view:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    break;

                // Ten slots, 0 to 9.
                case R.id.morning_report_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    break;
                // Thirteen slots, 0 to 12.
                case R.id.report_client_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    break;

                // Sixteen slots, 0 to 15.
                case R.id.btn_act_order_inspect_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);

                    break;
                // Sixteen slots, 0 to 15, the same range as btn_act_order_inspect_search.
                case R.id.btn_act_order_check_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);

                    break;
                // This case rewrites slots 0 to 21 and then 24 to 31, thirty calls in all. Slots
                // 22 and 23 are not written by this method on reuse, and the item's getData(22)
                // and getData(23) are not read here.
                case R.id.btn_act_order_detail_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);
                    itv.setText(16, mItems.get(position).getData(16), mMenuValue);
                    itv.setText(17, mItems.get(position).getData(17), mMenuValue);
                    itv.setText(18, mItems.get(position).getData(18), mMenuValue);
                    itv.setText(19, mItems.get(position).getData(19), mMenuValue);
                    itv.setText(20, mItems.get(position).getData(20), mMenuValue);
                    itv.setText(21, mItems.get(position).getData(21), mMenuValue);
                    // Numbering resumes at 24, right after 21 in the previous call.
                    itv.setText(24, mItems.get(position).getData(24), mMenuValue);
                    itv.setText(25, mItems.get(position).getData(25), mMenuValue);
                    itv.setText(26, mItems.get(position).getData(26), mMenuValue);
                    itv.setText(27, mItems.get(position).getData(27), mMenuValue);
                    itv.setText(28, mItems.get(position).getData(28), mMenuValue);
                    itv.setText(29, mItems.get(position).getData(29), mMenuValue);
                    itv.setText(30, mItems.get(position).getData(30), mMenuValue);
                    itv.setText(31, mItems.get(position).getData(31), mMenuValue);
                    break;
                // Seven slots, 0 to 6.
                case R.id.btn_act_order_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    break;
                // The same thirty-slot pattern as btn_act_order_detail_search: 0 to 21, then 24 to
                // 31, with 22 and 23 left unwritten.
                case R.id.btn_act_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    itv.setText(7, mItems.get(position).getData(7), mMenuValue);
                    itv.setText(8, mItems.get(position).getData(8), mMenuValue);
                    itv.setText(9, mItems.get(position).getData(9), mMenuValue);
                    itv.setText(10, mItems.get(position).getData(10), mMenuValue);
                    itv.setText(11, mItems.get(position).getData(11), mMenuValue);
                    itv.setText(12, mItems.get(position).getData(12), mMenuValue);
                    itv.setText(13, mItems.get(position).getData(13), mMenuValue);
                    itv.setText(14, mItems.get(position).getData(14), mMenuValue);
                    itv.setText(15, mItems.get(position).getData(15), mMenuValue);
                    itv.setText(16, mItems.get(position).getData(16), mMenuValue);
                    itv.setText(17, mItems.get(position).getData(17), mMenuValue);
                    itv.setText(18, mItems.get(position).getData(18), mMenuValue);
                    itv.setText(19, mItems.get(position).getData(19), mMenuValue);
                    itv.setText(20, mItems.get(position).getData(20), mMenuValue);
                    itv.setText(21, mItems.get(position).getData(21), mMenuValue);
                    itv.setText(24, mItems.get(position).getData(24), mMenuValue);
                    itv.setText(25, mItems.get(position).getData(25), mMenuValue);
                    itv.setText(26, mItems.get(position).getData(26), mMenuValue);
                    itv.setText(27, mItems.get(position).getData(27), mMenuValue);
                    itv.setText(28, mItems.get(position).getData(28), mMenuValue);
                    itv.setText(29, mItems.get(position).getData(29), mMenuValue);
                    itv.setText(30, mItems.get(position).getData(30), mMenuValue);
                    itv.setText(31, mItems.get(position).getData(31), mMenuValue);
                    break;
                // Seven slots, 0 to 6.
                case R.id.btn_act_sap_client_search:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    itv.setText(1, mItems.get(position).getData(1), mMenuValue);
                    itv.setText(2, mItems.get(position).getData(2), mMenuValue);
                    itv.setText(3, mItems.get(position).getData(3), mMenuValue);
                    itv.setText(4, mItems.get(position).getData(4), mMenuValue);
                    itv.setText(5, mItems.get(position).getData(5), mMenuValue);
                    itv.setText(6, mItems.get(position).getData(6), mMenuValue);
                    break;
                // Only slot 0 is rewritten, the smallest refresh in the switch.
                case R.id.ssep_kind_search_listview:
                    itv.setText(0, mItems.get(position).getData(0), mMenuValue);
                    break;
                // Any mode not listed reaches this default. That includes Brochure.expListId when
                // it has no case of its own, in which case only the eight-slot refresh before the
                // switch has run. Otherwise the recycled row keeps the previous item's text, so a
                // new mode needs a case here to update reused rows.
                default:
                    break;
            }
        }

        // Never null: it is either the new IconTextView or the cast recycled view, now showing
        // this position's data for every slot the mode refreshes.
        return itv;
    }
}
