/*
 * Binds SFEA_ACT activity records to rows of a list in ActSearch, writing each record's date,
 * user, sequence, client, customer, plan, result, product, companion, location and other fields
 * into fixed text views. Two controls per row act on shared state. Tapping dataItem09 starts
 * ClientInfo for that row's client. The check button adds or removes the record in ActSearch's
 * static ActCheckItemVO_AL, keyed by date, user id and sequence, and then refreshes
 * main.ActItemAdapter. setMainClass must be called before rows are drawn, since the consult star
 * and that refresh use main. Any exception in getView is caught, and the partly filled row is
 * returned.
 */
package kr.co.sybero.sfe.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.business.chart.ClientInfo;

//일별 일정 검색 색션

class Adapter_ActList extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<SFEA_ACT> arInfo;
	int layout;	
	/**
	 * mainContext is the ActSearch given to the constructor and is used to start ClientInfo. main
	 * is set separately through setMainClass and supplies resources and the adapter to refresh.
	 */
	ActSearch mainContext, main;

	public Adapter_ActList(ActSearch c, int layout, ArrayList<SFEA_ACT> arInfo) {
		mainContext = c;
		inflater = (LayoutInflater)c.getSystemService( Context.LAYOUT_INFLATER_SERVICE); 
		this.arInfo = arInfo;
		this.layout = layout;
	}
	
	public void setMainClass(ActSearch activity) {
		main = activity;
	}
	
	@Override
	public int getCount() {
		return (arInfo == null) ? 0 : arInfo.size();
	}

	/**
	 * Returns the record's sequence number as text rather than the record itself; for example,
	 * ACT_SEQ 12 gives "12".
	 */
	public String getItem(int position) {
		return Integer.toString(arInfo.get(position).getACT_SEQ());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		View view = v;
		try {			
			// Reuses the recycled row view when the list passes one, and inflates the layout only
			// when it is null.
			if (view == null) {
				view = inflater.inflate(layout, parent, false);
			}
			
			// Even positions get selector_list_item1 and odd ones get selector_list_item2, applied
			// to the inner root layout rather than to the row view itself.
			if ((position+1) % 2 != 1) {
				((LinearLayout) view.findViewById(R.id.act_search_list_item_root)).
				setBackgroundResource(R.drawable.selector_list_item2);
			} else {
				((LinearLayout) view.findViewById(R.id.act_search_list_item_root)).
				setBackgroundResource(R.drawable.selector_list_item1);
			}

			//일자
			TextView mText01 = (TextView) view.findViewById(R.id.dataItem01);			
			mText01.setText(arInfo.get(position).getACT_DATE());
			//계획작성자
			TextView mText02 = (TextView) view.findViewById(R.id.dataItem02);			
			mText02.setText(arInfo.get(position).getACT_USERID());
			//seq
			TextView mText03 = (TextView) view.findViewById(R.id.dataItem03);			
			mText03.setText(Integer.toString(arInfo.get(position).getACT_SEQ()));
			//행사구분
			TextView mText04 = (TextView) view.findViewById(R.id.dataItem04);			
			mText04.setText(arInfo.get(position).getACT_GBN());
			//상위고객코드
			TextView mText05 = (TextView) view.findViewById(R.id.dataItem05);			
			mText05.setText(arInfo.get(position).getCLIENTID());	
			//상위고객명
			TextView mText06 = (TextView) view.findViewById(R.id.dataItem06);			
			mText06.setText(arInfo.get(position).getCLIENT_NAME());	
	
			//고객코드
			TextView mText07 = (TextView) view.findViewById(R.id.dataItem07);			
			mText07.setText(arInfo.get(position).getCSTMRID());	
	
			//고객명
			TextView mText08 = (TextView) view.findViewById(R.id.dataItem08);			
			mText08.setText(arInfo.get(position).getCSTMR_NAME());	
	
			TextView mTextClinic = (TextView) view.findViewById(R.id.dataItemclinic);
			mTextClinic.setText(arInfo.get(position).getCLINIC_NM());

			//상담
			TextView mText09 = (TextView) view.findViewById(R.id.dataItem09);			
			// This view always shows the text "false". It is made non-focusable because focusable
			// children inside a list row keep the row from receiving item clicks.
			mText09.setText("false");	
			mText09.setFocusable(false);
			// Opens ClientInfo for this row's client. The row's ACT_USERID and the name of the
			// manager whose day is shown are passed under MANAGER_CODE and MANAGER_NAME, so the
			// receiver finds them only under these exact keys.
			mText09.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mainContext, ClientInfo.class);
					intent.putExtra("CLIENTID", arInfo.get(position).getCLIENTID());
					intent.putExtra("CLIENT_NAME", arInfo.get(position).getCLIENT_NAME());
					intent.putExtra("MANAGER_CODE", arInfo.get(position).getACT_USERID());
					intent.putExtra("MANAGER_NAME", ActSearch.btn_act_manager.getText().toString());
					mainContext.startActivity(intent);                  
				}
			});
			
			//상담여부
			TextView mText10 = (TextView) view.findViewById(R.id.dataItem10);
			// Boolean.parseBoolean is true only for "true" in any letter case, so a value such as
			// "Y", an empty string or null shows the unlit star.
			if(Boolean.parseBoolean(arInfo.get(position).getCONSULT_YN())) {
				mText10.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.btn_rating_star_on_normal));					
			}
			else {
				mText10.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.btn_rating_star_off_normal));
			}
			
			//계획코드
			TextView mText11 = (TextView) view.findViewById(R.id.dataItem11);			
			mText11.setText(arInfo.get(position).getACT_PLAN_CODE());
			//계획명
			TextView mText12 = (TextView) view.findViewById(R.id.dataItem12);			
			mText12.setText(arInfo.get(position).getACT_PLAN());		
			//결과코드
			TextView mText13 = (TextView) view.findViewById(R.id.dataItem13);			
			mText13.setText(arInfo.get(position).getACT_RESULT_CODE());	
			//결과명
			TextView mText14 = (TextView) view.findViewById(R.id.dataItem14);			
			mText14.setText(arInfo.get(position).getACT_RESULT());		
			//제품명
			TextView mText15 = (TextView) view.findViewById(R.id.dataItem15);			
			mText15.setText(arInfo.get(position).getPRODH_NAME());	
			//동행자 이름
			TextView mText16 = (TextView) view.findViewById(R.id.dataItem16);			
			mText16.setText(arInfo.get(position).getCOMPANION_NAME());	
			//GPS
			TextView mText17 = (TextView) view.findViewById(R.id.dataItem17);			
			mText17.setText(arInfo.get(position).getGPS());          	
			//작성일시
			TextView mText18 = (TextView) view.findViewById(R.id.dataItem18);			
			mText18.setText(arInfo.get(position).getACT_DTTM());	       	
			//주소
			TextView mText19 = (TextView) view.findViewById(R.id.dataItem19);			
			mText19.setText(arInfo.get(position).getADDRESS());	

			//활동권한구분 ACT_AUTH_GBN
			TextView mText20 = (TextView) view.findViewById(R.id.dataItem20);			
			mText20.setText(arInfo.get(position).getACT_AUTH_GBN());

			//위도 LAT
			TextView mText21 = (TextView) view.findViewById(R.id.dataItem21);			
			mText21.setText(arInfo.get(position).getLAT());				

			//경도 LNG
			TextView mText22 = (TextView) view.findViewById(R.id.dataItem22);			
			mText22.setText(arInfo.get(position).getLNG());		
			
			//제품 코드
			TextView mText23 = (TextView) view.findViewById(R.id.dataItem23);			
			mText23.setText(arInfo.get(position).getPRODH_CODE());		
			
			// 동행자 아이디
			TextView mText24 = (TextView) view.findViewById(R.id.dataItem24);			
			mText24.setText(arInfo.get(position).getCOMPANIONID());
			
			// CONSULTMODYN
			TextView mText25 = (TextView) view.findViewById(R.id.dataItem25);			
			mText25.setText(arInfo.get(position).getCONSULTMODYN());			


			
			LinearLayout layoutCheck = (LinearLayout) view.findViewById(R.id.layoutCheck);
			layoutCheck.setVisibility(View.VISIBLE);			
			
			final ImageButton btnCheck = (ImageButton) view.findViewById(R.id.btnCheck);
			btnCheck.setFocusable(false);			
			
			btnCheck.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
				
					// Compares by concatenating date, user id and sequence on both sides. The
					// stored ACT_SEQ is already text while the record's is an int, and
					// concatenation makes them comparable; for example, int 7 and "7" both
					// contribute "7". On the first match the record is unchecked and removed, and
					// the handler returns.
					for (int i = 0; i < ActSearch.ActCheckItemVO_AL.size(); i++) {
						if ((ActSearch.ActCheckItemVO_AL.get(i).getACT_DATE() + ActSearch.ActCheckItemVO_AL.get(i).getACT_USERID() + ActSearch.ActCheckItemVO_AL.get(i).getACT_SEQ()).
								equals(arInfo.get(position).getACT_DATE()+arInfo.get(position).getACT_USERID() + arInfo.get(position).getACT_SEQ())) {
							arInfo.get(position).setChecked(false);
							ActSearch.ActCheckItemVO_AL.remove(i);
							main.ActItemAdapter.notifyDataSetChanged();
							return;
						}
					}
					arInfo.get(position).setChecked(true);
					
					// Reached only when no entry matched: the record is marked checked, and a new
					// entry is built with its date, user id and sequence converted to text.
					ActCheckItemVO ActCheckItemVO = new ActCheckItemVO();
					
					ActCheckItemVO.setACT_DATE(arInfo.get(position).getACT_DATE());
					ActCheckItemVO.setACT_USERID(arInfo.get(position).getACT_USERID());
					ActCheckItemVO.setACT_SEQ(Integer.toString(arInfo.get(position).getACT_SEQ()));
					
					// Builds the label from the client name alone when the customer id is blank
					// after trimming, and otherwise as client(customer); for example, client "A"
					// with customer "B" gives "A(B)".
					if ("".equals(arInfo.get(position).getCSTMRID().trim())) {
						// CLIENT
						ActCheckItemVO.setCLIENT_CSTMR(arInfo.get(position).getCLIENT_NAME());						
					} else {
						// CLIENT(CSTM)
						ActCheckItemVO.setCLIENT_CSTMR(arInfo.get(position).getCLIENT_NAME() + "(" + arInfo.get(position).getCSTMR_NAME() + ")");
					}
					
					ActSearch.ActCheckItemVO_AL.add(ActCheckItemVO);
					main.ActItemAdapter.notifyDataSetChanged();
				}
			});		
			
			// Sets the blue icon for checked records and the plain one otherwise; both branches
			// are needed because recycled row views keep the previous row's icon.
			if (arInfo.get(position).isChecked()) {
				btnCheck.setImageResource(R.drawable.ic_menu_vimeo_blue);		
			} else {
				btnCheck.setImageResource(R.drawable.ic_menu_vimeo);		
			}
		} catch (Exception e) { e.toString(); }

		return view;
	}
}
