/*
 * Renders rows of IconTextItem objects as checkbox-and-text list rows, picking the row layout and
 * the column-to-view mapping from a view id passed in at construction. getView inflates a row only
 * the first time a position is seen and keeps it in a position-keyed table; later calls fetch that
 * cached row and its ViewHolder. Every call then re-binds the item's string columns into the
 * holder's views, so cached rows always show the current data at their position. For several list
 * kinds, checkbox state is kept outside the views in listItem, a list of checked positions: a
 * listener updates it when a box changes, and each bind restores the box from it.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import kr.co.sybero.sfe.R;

public class CheckTextListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * View id chosen by the caller. Both switches in getView key on it, so one adapter instance
	 * draws only one kind of row for its whole life.
	 */
	private int mMenuValue;
	private int mSsepSwitch;
    /**
     * The ViewHolder most recently created or fetched by getView. It is a field rather than a
     * local, so it is overwritten on every call.
     */
    private ViewHolder		holder;
    /**
     * Backing list that every accessor and getView read directly. Positions passed to getView
     * index straight into it.
     */
    public List<IconTextItem>			mItems					= new ArrayList();
    /**
     * Item at the position being bound in the current getView call; reassigned at the start of
     * each call.
     */
    private IconTextItem				item;
    /**
     * Inflated rows keyed by position. Nothing in this class clears it, so each position is
     * inflated at most once and its row is reused afterwards. The count of cached rows grows to
     * the number of distinct positions ever shown.
     */
    public Hashtable<Integer, View>		hashConvertView			= new Hashtable<Integer, View>();
    /**
     * Scratch flag reused by the restore loops in getView. Inside each onCheckedChanged, the
     * parameter of the same name shadows it.
     */
    boolean								isChecked				= false;
    /**
     * Positions whose checkbox is checked, for the list kinds that register a checked-change
     * listener. Entries are kept unique by the add path in those listeners.
     */
    private ArrayList<Integer>			listItem;
    /**
     * Starts with an empty checked-position list, so on the first bind every box is unchecked.
     */
    public CheckTextListAdapter(Context context, int menuValue){
        super();
        this.mContext=context;
        this.mMenuValue=menuValue;
        listItem=new ArrayList<Integer>();
    }
    
    /**
     * Stores the context, the layout selector and mSsepSwitch.
     */
    public CheckTextListAdapter(Context context, int menuValue,int ssepSwitch){
        super();
        this.mContext=context;
        this.mMenuValue=menuValue;
        this.mSsepSwitch=ssepSwitch;
        
    }
    public Context getContext() {
        return this.mContext;
    }

    /**
     * Appends to the end; nothing is redrawn until the list view asks for rows again.
     */
    public void addItem(final IconTextItem it) { mItems.add(it); }
        

    /**
     * Inserts at the given index and shifts later items up by one. Cached rows stay keyed by
     * position, so each now shows whichever item lands at its index on its next bind.
     */
    public void addItem_drop(final int position,final IconTextItem it) { mItems.add(position,it); }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * that list show up in this adapter.
     */
    public void setListItems(List<IconTextItem> list) { mItems = list; }

    /**
     * The row count reported to the list view, taken straight from the backing list.
     */
    public int getCount() { return mItems.size(); }

    /**
     * Returns the live backing list, typed as Object; callers must cast it.
     */
    public Object getAllItems() { return mItems; }
    
    public boolean areAllItemsSelectable() { return false; }

    /**
     * Asks the item at the position whether it is selectable. For a position outside the list the
     * exception is swallowed and false is returned, so out-of-range input never throws here.
     */
    public boolean isSelectable(int position){
        boolean isSelectable = false;
        try{
            isSelectable = mItems.get(position).isSelectable();
        }catch(IndexOutOfBoundsException e){
            
        }
        return isSelectable;
    }

    /**
     * Removes and returns the item at the index. Cached rows and checked positions are keyed by
     * position and are not shifted here.
     */
    public Object removeItem(int index){
        Object obj;
        try{
            obj=mItems.remove(index);
        }catch (Exception e){
            e.toString();
            obj=mItems.remove(index);
        }
        return obj;
    }

    /**
     * Returns the item itself; an index outside the list throws, as List.get does.
     */
    public IconTextItem getItem(int position) { return mItems.get(position); }
    
    /**
     * The row id comes from the item's own getId, not from its position, so ids stay with items
     * when the list is reordered.
     */
    public long getItemId(int position){
        return mItems.get(position).getId(); 
    }

    /**
     * Builds or reuses the row for a position and fills it from that item's columns. The
     * convertView the list view offers is not used for recycling; the per-position cache replaces
     * it.
     */
    public View getView(final int position, View convertView, ViewGroup parent){
    	View view = null;
    	try{
	        // Fetching the item first means a bad position throws before any view work, and the
	        // catch below rethrows it.
	        item=mItems.get(position);
	        // Final copy of the position, captured by the checked-change listeners so each one
	        // updates only its own row's entry in listItem.
	        final int checkBoxPosition=position;
	        // Inflation and view lookups run only on a cache miss. On a hit the cached row and its
	        // tag holder are used, which skips findViewById entirely.
	        if(!hashConvertView.containsKey(position)){
	        	switch(mMenuValue){
	        	case R.id.btn_receive_msg_box://받은쪽지함
	        		// The inflated root is cast to CheckableLinearLayout, so the layout's root
	        		// must be that type or the cast throws into the catch. The received and sent
	        		// boxes share this layout and the same seven text fields.
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.message_box_list_item, parent, false);
		                holder=new ViewHolder();
		                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
		                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
		                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
		                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
		                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
		                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
		                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
		                holder.mTextView7=(TextView)convertView.findViewById(R.id.dataItem07);
		                convertView.setTag(holder);
		                // Caching here makes the next call for this position take the reuse branch
		                // below.
		                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.btn_send_msg_box://보낸 쪽지함
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.message_box_list_item, parent, false);
		                holder=new ViewHolder();
		                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
		                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
		                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
		                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
		                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
		                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
		                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
		                holder.mTextView7=(TextView)convertView.findViewById(R.id.dataItem07);
		                convertView.setTag(holder);
		                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.order_insert_listview://주문서 리스트
	        		// The order list and the return-order list inflate the same ten-field layout.
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.order_insert_list_item, parent, false);
		                holder=new ViewHolder();
		                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
		                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
		                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
		                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
		                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
		                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
		                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
		                holder.mTextView7=(TextView)convertView.findViewById(R.id.dataItem07);
		                holder.mTextView8=(TextView)convertView.findViewById(R.id.dataItem08);
		                holder.mTextView9=(TextView)convertView.findViewById(R.id.dataItem09);
		                holder.mTextView10=(TextView)convertView.findViewById(R.id.dataItem10);
		                convertView.setTag(holder);
		                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.return_order_insert_listview://반품주문서 리스트
	        		convertView = (CheckableLinearLayout) LayoutInflater.from(mContext).inflate(
							R.layout.order_insert_list_item, parent, false);
	                holder = new ViewHolder();
	                holder.mCheckBox1 = (CheckBox) convertView.findViewById(R.id.check);
	                holder.mTextView1 = (TextView) convertView.findViewById(R.id.dataItem01);
	                holder.mTextView2 = (TextView) convertView.findViewById(R.id.dataItem02);
	                holder.mTextView3 = (TextView) convertView.findViewById(R.id.dataItem03);
	                holder.mTextView4 = (TextView) convertView.findViewById(R.id.dataItem04);
	                holder.mTextView5 = (TextView) convertView.findViewById(R.id.dataItem05);
	                holder.mTextView6 = (TextView) convertView.findViewById(R.id.dataItem06);
	                holder.mTextView7 = (TextView) convertView.findViewById(R.id.dataItem07);
	                holder.mTextView8 = (TextView) convertView.findViewById(R.id.dataItem08);
	                holder.mTextView9 = (TextView) convertView.findViewById(R.id.dataItem09);
	                holder.mTextView10 = (TextView) convertView.findViewById(R.id.dataItem10);
	                convertView.setTag(holder);
	                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.btn_act_search:
                    // The widest row: one checkbox and twenty-five text fields, all looked up once
                    // and kept in the holder.
                    convertView = (CheckableLinearLayout) LayoutInflater.from(mContext).inflate(
                            R.layout.act_search_check_list_item, parent, false);
                    holder = new ViewHolder();
                    holder.mCheckBox1 = (CheckBox) convertView.findViewById(R.id.check);
                    holder.mTextView1 = (TextView) convertView.findViewById(R.id.dataItem01);
                    holder.mTextView2 = (TextView) convertView.findViewById(R.id.dataItem02);
                    holder.mTextView3 = (TextView) convertView.findViewById(R.id.dataItem03);
                    holder.mTextView4 = (TextView) convertView.findViewById(R.id.dataItem04);
                    holder.mTextView5 = (TextView) convertView.findViewById(R.id.dataItem05);
                    holder.mTextView6 = (TextView) convertView.findViewById(R.id.dataItem06);
                    holder.mTextView7 = (TextView) convertView.findViewById(R.id.dataItem07);
                    holder.mTextView8 = (TextView) convertView.findViewById(R.id.dataItem08);
                    holder.mTextView9 = (TextView) convertView.findViewById(R.id.dataItem09);
                    holder.mTextView10 = (TextView) convertView.findViewById(R.id.dataItem10);
                    holder.mTextView11 = (TextView) convertView.findViewById(R.id.dataItem11);
                    holder.mTextView12 = (TextView) convertView.findViewById(R.id.dataItem12);
                    holder.mTextView13 = (TextView) convertView.findViewById(R.id.dataItem13);
                    holder.mTextView14 = (TextView) convertView.findViewById(R.id.dataItem14);
                    holder.mTextView15 = (TextView) convertView.findViewById(R.id.dataItem15);
                    holder.mTextView16 = (TextView) convertView.findViewById(R.id.dataItem16);
                    holder.mTextView17 = (TextView) convertView.findViewById(R.id.dataItem17);
                    holder.mTextView18 = (TextView) convertView.findViewById(R.id.dataItem18);
                    holder.mTextView19 = (TextView) convertView.findViewById(R.id.dataItem19);
                    holder.mTextView20 = (TextView) convertView.findViewById(R.id.dataItem20);
                    holder.mTextView21 = (TextView) convertView.findViewById(R.id.dataItem21);
                    holder.mTextView22 = (TextView) convertView.findViewById(R.id.dataItem22);
                    holder.mTextView23 = (TextView) convertView.findViewById(R.id.dataItem23);
                    holder.mTextView24 = (TextView) convertView.findViewById(R.id.dataItem24);
                    holder.mTextView25 = (TextView) convertView.findViewById(R.id.dataItem25);
                    convertView.setTag(holder);
                    hashConvertView.put(position, convertView);
                    break;
	        	case R.id.now_ld_listview:
	        		// The two product lists inflate the same six-field layout and look up the same
	        		// views.
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.info_cstmr_prod_list_check_list_item, parent, false);
		                holder=new ViewHolder();
		                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
		                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
		                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
		                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
		                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
		                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
		                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
		                convertView.setTag(holder);
		                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.after_ld_listview:
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.info_cstmr_prod_list_check_list_item, parent, false);
		                holder=new ViewHolder();
		                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
		                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
		                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
		                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
		                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
		                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
		                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
		                convertView.setTag(holder);
		                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.rival_listview:
	        		// Four text fields only; the holder's higher-numbered fields stay null for
	        		// this layout.
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.info_cstmr_rival_prod_list_check_list_item, parent, false);
	                holder=new ViewHolder();
	                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
	                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
	                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
	                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
	                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
	                convertView.setTag(holder);
	                hashConvertView.put(position, convertView);
	        		break;
	        	case R.id.career_listview:
	        		// Career, manager and education rows each use their own layout, with six, six
	        		// and eight text fields.
	        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.info_cstmr_careerlist_check_list_item, parent, false);
		                holder=new ViewHolder();
		                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
		                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
		                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
		                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
		                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
		                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
		                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
                    convertView.setTag(holder);
                    hashConvertView.put(position, convertView);
                    break;
                case R.id.info_manager_listview:
                	convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.info_cstmr_manager_list_check_list_item, parent, false);
                    holder=new ViewHolder();
                    holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
                    holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
                    holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
                    holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
                    holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
                    holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
                    holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
                convertView.setTag(holder);
                hashConvertView.put(position, convertView);
                break;
            case R.id.edu_listview:
        		convertView=(CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.info_cstmr_edulist_check_list_item, parent, false);
	                holder=new ViewHolder();
	                holder.mCheckBox1=(CheckBox)convertView.findViewById(R.id.check);
	                holder.mTextView1=(TextView)convertView.findViewById(R.id.dataItem01);
	                holder.mTextView2=(TextView)convertView.findViewById(R.id.dataItem02);
	                holder.mTextView3=(TextView)convertView.findViewById(R.id.dataItem03);
	                holder.mTextView4=(TextView)convertView.findViewById(R.id.dataItem04);
	                holder.mTextView5=(TextView)convertView.findViewById(R.id.dataItem05);
	                holder.mTextView6=(TextView)convertView.findViewById(R.id.dataItem06);
	                holder.mTextView7=(TextView)convertView.findViewById(R.id.dataItem07);
	                holder.mTextView8=(TextView)convertView.findViewById(R.id.dataItem08);
	                convertView.setTag(holder);
	                hashConvertView.put(position, convertView);
	        		break;
	        }
	        }else{
	        	// The holder comes from the view tag set when the row was first inflated, so the
	        	// cached row and holder always match.
	        	convertView = hashConvertView.get(position);
	            holder = (ViewHolder) convertView.getTag();
	        }
	        // Runs on every call, for new and cached rows alike. Text, colours, backgrounds and
	        // checkbox state are all re-applied from the item each time.
	        switch(mMenuValue){
	        case R.id.btn_receive_msg_box://받은쪽지
	        	// Column 0 drives the checkbox. parseBoolean gives true only for "true" in any
	        	// letter case, so "TRUE" checks the box while "1", "" or null leave it unchecked.
	        	holder.mCheckBox1.setChecked(Boolean.parseBoolean(mItems.get(position).getData(0)));
	        	holder.mTextView1.setText(item.getData(1));
	        	// Column 1 is both shown and compared: "미확인" turns it red and any other value
	        	// turns it blue. A null column 1 throws into the catch below, which rethrows it.
	        	if(item.getData(1).equals("미확인")){
                          holder.mTextView1.setTextColor(Color.RED);
			}else{
                          holder.mTextView1.setTextColor(Color.BLUE);
			}
	        	holder.mTextView2.setText(item.getData(2));
		    	holder.mTextView3.setText(item.getData(3));
		    	holder.mTextView4.setText(item.getData(4));
		    	holder.mTextView5.setText(item.getData(5));
		    	holder.mTextView6.setText(item.getData(6));
		    	holder.mTextView7.setText(item.getData(7));
	        	break;
	        case R.id.btn_send_msg_box://보낸쪽지
	        	holder.mCheckBox1.setChecked(Boolean.parseBoolean(mItems.get(position).getData(0)));
	        	holder.mTextView1.setText(item.getData(1));
	        	// The sent box uses the same red-or-blue rule on column 1 as the received box.
	        	if(item.getData(1).equals("미확인")){
                          holder.mTextView1.setTextColor(Color.RED);
			}else{
                          holder.mTextView1.setTextColor(Color.BLUE);
			}
	        	holder.mTextView2.setText(item.getData(2));
		    	holder.mTextView3.setText(item.getData(3));
		    	holder.mTextView4.setText(item.getData(4));
		    	holder.mTextView5.setText(item.getData(5));
		    	holder.mTextView6.setText(item.getData(6));
		    	holder.mTextView7.setText(item.getData(7));
	        	break;
	        case R.id.order_insert_listview:
	        	// The order list forces its box unchecked on every bind, so a tick on this row is
	        	// lost whenever the row is bound again. Text columns 0 to 9 map to fields 1 to 10.
	        	holder.mCheckBox1.setChecked(false);
		    	holder.mTextView1.setText(item.getData(0));
		    	holder.mTextView2.setText(item.getData(1));
		    	holder.mTextView3.setText(item.getData(2));
		    	holder.mTextView4.setText(item.getData(3));
		    	holder.mTextView5.setText(item.getData(4));
		    	holder.mTextView6.setText(item.getData(5));
		    	holder.mTextView7.setText(item.getData(6));
		    	holder.mTextView8.setText(item.getData(7));
		    	holder.mTextView9.setText(item.getData(8));
		    	holder.mTextView10.setText(item.getData(9));
	        	break;
	        case R.id.return_order_insert_listview:
	        	// The return-order branch never sets the checkbox, so the box keeps whatever state
	        	// the cached row already had.
	        	holder.mTextView1.setText(item.getData(0));
		    	holder.mTextView2.setText(item.getData(1));
		    	holder.mTextView3.setText(item.getData(2));
		    	holder.mTextView4.setText(item.getData(3));
		    	holder.mTextView5.setText(item.getData(4));
		    	holder.mTextView6.setText(item.getData(5));
		    	holder.mTextView7.setText(item.getData(6));
		    	holder.mTextView8.setText(item.getData(7));
		    	holder.mTextView9.setText(item.getData(8));
		    	holder.mTextView10.setText(item.getData(9));
	        	break;
	        case R.id.btn_act_search:
                    // Column 20 picks the row background: "true" gives selector_list_item2 and
                    // anything else gives selector_list_item1. The root is looked up by id on each
                    // bind because the holder does not store it.
                    if (Boolean.parseBoolean(item.getData(20))) {
                        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.act_search_check_list_item_root);
                        linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
                    } else {
                        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.act_search_check_list_item_root);
                        linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
                    }
                    Log.e("현상태position", position + "," + mItems.get(position).getBoolean());
                    holder.mCheckBox1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("활동조회리스트체크", holder.mCheckBox1.toString());
                            if (holder.mCheckBox1.isChecked()) {
                                holder.mCheckBox1.setChecked(false);
                                Log.i("클릭해제거래처", item.getData(5));
                            } else {
                                holder.mCheckBox1.setChecked(true);
                                Log.i("클릭거래처", item.getData(5));
                            }
                        }
                    });
                    // Columns 0 to 8 go to fields 1 to 9. Field 10 is left as it was in this
                    // branch.
                    holder.mTextView1.setText(item.getData(0));
                    holder.mTextView2.setText(item.getData(1));
                    holder.mTextView3.setText(item.getData(2));
                    holder.mTextView4.setText(item.getData(3));
                    holder.mTextView5.setText(item.getData(4));
                    holder.mTextView6.setText(item.getData(5));
                    holder.mTextView7.setText(item.getData(6));
                    holder.mTextView8.setText(item.getData(7));
                    holder.mTextView9.setText(item.getData(8));
                    // Registering a listener, even an empty one, makes this text view clickable,
                    // so taps on it are handled by the view itself.
                    holder.mTextView9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Columns 10 to 19 go to fields 11 to 20. Columns 20 to 23 are not shown; for
                    // example column 24 fills field 21 and column 28 fills field 25.
                    holder.mTextView11.setText(item.getData(10));
                    holder.mTextView12.setText(item.getData(11));
                    holder.mTextView13.setText(item.getData(12));
                    holder.mTextView14.setText(item.getData(13));
                    holder.mTextView15.setText(item.getData(14));
                    holder.mTextView16.setText(item.getData(15));
                    holder.mTextView17.setText(item.getData(16));
                    holder.mTextView18.setText(item.getData(17));
                    holder.mTextView19.setText(item.getData(18));
                    holder.mTextView20.setText(item.getData(19));
                    holder.mTextView21.setText(item.getData(24));
                    holder.mTextView22.setText(item.getData(25));
                    holder.mTextView23.setText(item.getData(26));
                    holder.mTextView24.setText(item.getData(27));
                    holder.mTextView25.setText(item.getData(28));
                    break;
	        case R.id.now_ld_listview:
	        	// Column 7 chooses the background the same way column 20 does for the activity
	        	// search rows. Text comes from columns 1 to 6, so column 0 is not displayed.
	        	if (Boolean.parseBoolean(item.getData(7))) {
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_prod_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
	        	}else{
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_prod_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
	        	}
				holder.mTextView1.setText(item.getData(1));
				holder.mTextView2.setText(item.getData(2));
				holder.mTextView3.setText(item.getData(3));
				holder.mTextView4.setText(item.getData(4));
				holder.mTextView5.setText(item.getData(5));
				holder.mTextView6.setText(item.getData(6));
				// The listener is attached before the checkbox is restored below, so the restoring
				// setChecked call also reaches it. That is harmless because an add finds the
				// position already present and a remove finds nothing to remove.
				holder.mCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// On check, the position is added only if absent, which keeps listItem
							// free of duplicates. For example, with listItem [2, 5], checking row
							// 5 returns early and checking row 3 gives [2, 5, 3].
							if(isChecked){
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										return;
									}
								}
								listItem.add(checkBoxPosition);	
								
							}else{
								// On uncheck, the first match is removed by its index; with the
								// list kept unique, that clears the position. For example,
								// unchecking row 5 in [2, 5, 3] removes index 1 and leaves [2, 3].
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										listItem.remove(i);
										break;
									}
								}
							}
						}
					});
				
					// Restores the box from listItem rather than from the item, so the checked
					// state survives re-binding. A linear scan sets checked on a hit and unchecked
					// when nothing matches.
					isChecked=false;
					for(int i=0;i<listItem.size();i++){
										
						if(listItem.get(i).intValue()==checkBoxPosition){
													
							holder.mCheckBox1.setChecked(true);
							isChecked=true;
							break;
						}
					}
					if(!isChecked){
						holder.mCheckBox1.setChecked(false);
					}
				
					
	        	break;
	        case R.id.after_ld_listview:
	        	// The second product list repeats the first one's background rule on column 7, the
	        	// same column mapping and the same checked-position handling.
	        	if (Boolean.parseBoolean(item.getData(7))) {
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_prod_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
	        	}else{
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_prod_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
	        	}
				holder.mTextView1.setText(item.getData(1));
				holder.mTextView2.setText(item.getData(2));
				holder.mTextView3.setText(item.getData(3));
				holder.mTextView4.setText(item.getData(4));
				holder.mTextView5.setText(item.getData(5));
				holder.mTextView6.setText(item.getData(6));
				holder.mCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if(isChecked){
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										return;
									}
								}
								listItem.add(checkBoxPosition);		
								
							}else{
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										listItem.remove(i);
										break;
									}
								}
							}							
						}
					});
				
					isChecked=false;
					
								
					for(int i=0;i<listItem.size();i++){
										
						if(listItem.get(i).intValue()==checkBoxPosition){
													
							holder.mCheckBox1.setChecked(true);
							isChecked=true;
							break;
						}
					}
					if(!isChecked){
						holder.mCheckBox1.setChecked(false);
					}
				
					
	        	break;
	        case R.id.rival_listview:
	        	// Rival rows take the background flag from column 5 and text from columns 1 to 4,
	        	// with the same checked-position handling as the product lists.
	        	if (Boolean.parseBoolean(item.getData(5))) {
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_rival_prod_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
	        	}else{
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_rival_prod_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
	        	}
				holder.mTextView1.setText(item.getData(1));
				holder.mTextView2.setText(item.getData(2));
				holder.mTextView3.setText(item.getData(3));
				holder.mTextView4.setText(item.getData(4));
				holder.mCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if(isChecked){
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										return;
									}
								}
								listItem.add(checkBoxPosition);		
								
							}else{
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										listItem.remove(i);
										break;
									}
								}
							}							
						}
					});
				
					isChecked=false;
					for(int i=0;i<listItem.size();i++){				
						if(listItem.get(i).intValue()==checkBoxPosition){													
							holder.mCheckBox1.setChecked(true);
							isChecked=true;
							break;
						}
					}
					if(!isChecked){
						holder.mCheckBox1.setChecked(false);
					}
				
					
	        	break;
	        case R.id.career_listview:
	        	// Career rows follow the product-list pattern: column 7 for the background,
	        	// columns 1 to 6 for text, and listItem for checkbox state.
	        	if (Boolean.parseBoolean(item.getData(7))) {
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_careerlist_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
	        	}else{
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_careerlist_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
	        	}
				holder.mTextView1.setText(item.getData(1));
				holder.mTextView2.setText(item.getData(2));
				holder.mTextView3.setText(item.getData(3));
				holder.mTextView4.setText(item.getData(4));
				holder.mTextView5.setText(item.getData(5));
				holder.mTextView6.setText(item.getData(6));
				holder.mCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if(isChecked){
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										return;
									}
								}
								listItem.add(checkBoxPosition);		
								
							}else{
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										listItem.remove(i);
										break;
									}
								}
							}							
						}
					});
				
					isChecked=false;
					for(int i=0;i<listItem.size();i++){						
						if(listItem.get(i).intValue()==checkBoxPosition){						
							holder.mCheckBox1.setChecked(true);
							isChecked=true;
							break;
						}
					}
					if(!isChecked){
						holder.mCheckBox1.setChecked(false);
					}
				
					
	        	break;
	        case R.id.info_manager_listview:
        		// The manager list sets background and text only. Its checkbox gets no listener
        		// and no restore, so its state is whatever the cached row holds.
        		if (Boolean.parseBoolean(item.getData(7))) {
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_manager_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
        		}else{
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_manager_list_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
        		}
				holder.mTextView1.setText(item.getData(1));
				holder.mTextView2.setText(item.getData(2));
				holder.mTextView3.setText(item.getData(3));
				holder.mTextView4.setText(item.getData(4));
				holder.mTextView5.setText(item.getData(5));
				holder.mTextView6.setText(item.getData(6));
        	break;
	        case R.id.edu_listview:
	        	// Education rows read the background flag from column 9 because columns 1 to 8
	        	// fill the eight text fields. The checkbox uses the same listItem logic.
	        	if (Boolean.parseBoolean(item.getData(9))) {
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_edulist_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item2);
	        	}else{
                    LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.info_cstmr_edulist_check_list_item_root);
                    linearLayout.setBackgroundResource(R.drawable.selector_list_item1);
	        	}
				holder.mTextView1.setText(item.getData(1));
				holder.mTextView2.setText(item.getData(2));
				holder.mTextView3.setText(item.getData(3));
				holder.mTextView4.setText(item.getData(4));
				holder.mTextView5.setText(item.getData(5));
				holder.mTextView6.setText(item.getData(6));
				holder.mTextView7.setText(item.getData(7));
				holder.mTextView8.setText(item.getData(8));
				holder.mCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if(isChecked){
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										return;
									}
								}
								listItem.add(checkBoxPosition);		
								
							}else{
								for(int i=0;i<listItem.size();i++){
									if(listItem.get(i).intValue()==checkBoxPosition){
										listItem.remove(i);
										break;
									}
								}
							}							
						}
					});
				
					isChecked=false;
					for(int i=0;i<listItem.size();i++){						
						if(listItem.get(i).intValue()==checkBoxPosition){						
							holder.mCheckBox1.setChecked(true);
							isChecked=true;
							break;
						}
					}
					if(!isChecked){
						holder.mCheckBox1.setChecked(false);
					}
	        	break;
	       	}
	        // Any exception above is logged and rethrown with its cause. If mMenuValue matches no
	        // case, the convertView argument is returned as it came in.
	        view = convertView;
    	}catch(Exception e){
    		Log.e("CheckTextListAdapter", "getView failed at position " + position, e);
    		throw new RuntimeException(e);
    	}
        // Reached only when no exception was thrown; it returns the row that was inflated or
        // fetched above.
        return view;
    }
    
    /**
     * Holds the views found in one row so binding can skip findViewById. Each layout assigns only
     * the fields it has, and the rest stay null.
     */
    static class ViewHolder{
        CheckBox mCheckBox1,mCheckBox2;
        TextView mTextView1,mTextView2,mTextView3,mTextView4,mTextView5,mTextView6,mTextView7,mTextView8,mTextView9,mTextView10,
                     mTextView11,mTextView12,mTextView13,mTextView14,mTextView15,mTextView16,mTextView17,mTextView18,mTextView19;
        TextView mTextView20,mTextView21,mTextView22,mTextView23,mTextView24,mTextView25,mTextView26,mTextView27,mTextView28,mTextView29,mTextView30;
    }
}
