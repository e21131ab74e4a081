/*
 * Exercises the client master-data chart screen. A client is chosen through ClientSearchPopup,
 * then its fields, transfer history and map position are read, and it is edited through the block,
 * postcode, picker and date inputs and saved. The choice travels through ClientInfo's static
 * fields, set by Charts.choose or by the popup, and the screen picks them up on resume, so every
 * helper wraps a pick in a pause and a resume. The last two tests check that a second client
 * clears the first one's blank fields and that opening from the menu brings no empty-client alert.
 */
package kr.co.sybero.sfe.business.chart;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.pop.BlockSearchPopup;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.PostSearchPopup;
import kr.co.sybero.sfe.map.NMapViewer;
import kr.co.sybero.sfe.result.Picks;

/** Seed clients (stubs/server/db/30-chart.sql): 30001 with its transfers and point, 30003 to edit. */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {

	/** Opened from the menu (활동차트: no extras), then the client picked in ClientSearchPopup (as it leaves it) and loaded on return. */
	private static ActivityController<ClientInfo> openWith(String clientId, String clientName, String owner) {
		// Choosing after setup and then pausing and resuming imitates a return from the popup: the
		// client is set while the screen is in the background and taken up on resume.
		ActivityController<ClientInfo> c = Charts.open(ClientInfo.class, new Intent());
		Charts.choose(clientId, clientName);
		c.pause().resume();
		// The master data arrives asynchronously, and the owner field is the marker that this
		// client's data has arrived.
		Screens.waitUntil("the master data", () -> text(c.get(), R.id.txt_owner).equals(owner));
		return c;
	}

	/** Picks 차트내과의원 (30001) in the screen's ClientSearchPopup, found by name, and waits for its master data; gives the popup. */
	private static ClientSearchPopup pickChartClinic(ActivityController<ClientInfo> c) {
		c.get().findViewById(R.id.btn_client_code).performClick();
		ClientSearchPopup search = Screens.started(c.get(), ClientSearchPopup.class);
		// The screen is paused after the popup starts, as it would be when the popup comes to the
		// front, so the later resume is what triggers the reload.
		c.pause();
		search.findViewById(R.id.btn_search_name).performClick();
		Screens.search(search, R.id.edt_search_name, "차트내과", R.id.btn_search);
		// No returnResult call is made: the tap leaves the choice in the static fields and the
		// resume alone brings it in.
		Screens.tap(search.findViewById(R.id.client_search_listview), 0, "30001");
		c.resume();
		Screens.waitUntil("the master data", () -> text(c.get(), R.id.txt_owner).equals("최원장"));
		return search;
	}

	/** Taps the picker button and the item with this title in the list it drops down. */
	private static void pick(ClientInfo screen, int button, String title) {
		Screens.pickInMenu(screen, button, title);
		// The picker writes the chosen title onto its own button, which is how the choice is
		// confirmed.
		assertEquals(title, text(screen, button));
	}

	@Test
	public void choosesAClientThenSeesItsMasterDataItsTransfersAndItsPointOnTheMap() {
		ActivityController<ClientInfo> c = Charts.open(ClientInfo.class, new Intent());
		ClientInfo screen = c.get();
		ClientSearchPopup search = pickChartClinic(c);
		// GUBUN carries the calling layout id and USERID the signed-in member.
		assertEquals(R.layout.client_info_view, search.getIntent().getIntExtra("GUBUN", 0));
		assertEquals(Screens.MEMBER, search.getIntent().getStringExtra("USERID"));
		assertEquals("강남1블록", text(screen, R.id.txt_block));
		assertEquals("의원", text(screen, R.id.txt_cust_gubn));
		assertEquals("거래", text(screen, R.id.txt_cust_kind));
		assertEquals("정상", text(screen, R.id.txt_cust_stat));
		assertEquals("Y", text(screen, R.id.txt_mb_yn));
		assertEquals("2009.03.02", text(screen, R.id.txt_openday));
		assertEquals("135-080", text(screen, R.id.txt_post_code));
		assertEquals("서울특별시 강남구 역삼동", text(screen, R.id.txt_zip_addr));
		assertEquals("02-561-3001", text(screen, R.id.txt_tel));
		assertEquals("내과", text(screen, R.id.txt_top_medi_bu));
		assertEquals("2700", text(screen, R.id.txt_sum_total));
		assertEquals("(김팀장)", text(screen, R.id.txt_modifier_name));

		screen.findViewById(R.id.btn_taking_over).performClick();
		TakingOverPopup transfers = Screens.started(screen, TakingOverPopup.class);
		ListView list = Screens.listWithRows(transfers, R.id.taking_over_listview);
		// total_count shows the number of transfer rows as text, here the two seeded transfers.
		assertEquals("2", text(transfers, R.id.total_count));
		IconTextItem latest = Screens.item(list, 0);
		assertEquals("201000004", latest.getData(0));
		assertEquals("201000002", latest.getData(1));
		assertEquals("담당 변경", latest.getData(3));

		screen.findViewById(R.id.btn_map_search).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(NMapViewer.class.getName(), map.getComponent().getClassName());
		// The map intent passes the coordinates as strings with four decimals, as kept for the
		// client.
		assertEquals(R.layout.client_info_view, map.getIntExtra("GUBUN_FLAG", 0));
		assertEquals("30001", map.getStringExtra("CLIENTID"));
		assertEquals("37.5010", map.getStringExtra("LAT"));
		assertEquals("127.0370", map.getStringExtra("LNG"));
	}

	@Test
	public void editsTheMasterDataThroughItsPopupsAndPickersThenSavesItForTheNextVisit() {
		ActivityController<ClientInfo> c = openWith("30003", "차트정형외과", "강원장");
		ClientInfo screen = c.get();
		// The edit button toggles: the first press asks whether to edit and shows the edit fields,
		// and the second press asks whether to save.
		screen.findViewById(R.id.btn_act_chart_edit).performClick();
		Screens.confirm("편집 하시겠습니까?");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_owner).getVisibility());

		screen.findViewById(R.id.btn_block_search).performClick();
		BlockSearchPopup blocks = Screens.started(screen, BlockSearchPopup.class);
		// As with the client search, the chart screen is paused while BlockSearchPopup is on top
		// and resumed after the tap.
		c.pause();
		blocks.findViewById(R.id.btn_search_name).performClick();
		Screens.search(blocks, R.id.edt_search, "서초", R.id.btn_search_confirm);
		Screens.tap(blocks.findViewById(R.id.block_search_listview), 0, "B102");
		// A tap in the block list finishes the popup by itself.
		assertTrue(blocks.isFinishing());
		c.resume();

		screen.findViewById(R.id.btn_post_code).performClick();
		PostSearchPopup posts = Screens.started(screen, PostSearchPopup.class);
		c.pause();
		posts.findViewById(R.id.btn_search_code).performClick();
		Screens.search(posts, R.id.edt_search_juso, "13706", R.id.btn_search);
		// The postcode is listed as 137060 without a hyphen and shown on the screen as 137-060.
		Screens.tap(posts.findViewById(R.id.post_search_listview), 0, "137060");
		c.resume();
		assertEquals("137-060", text(screen, R.id.txt_post_code));
		// The block chosen before the postcode search is still shown after the second resume, so
		// the resume does not overwrite edits in progress.
		assertEquals("B102", text(screen, R.id.txt_block_code));

		pick(screen, R.id.btn_cust_gubn, "병원");
		pick(screen, R.id.btn_cust_kind, "거래");
		screen.findViewById(R.id.btn_openday).performClick();
		// pickDate(2011, 5, 20) with a one-based month gives the yyyy.MM.dd text 2011.05.20 on the
		// button.
		Screens.pickDate(2011, 5, 20);
		assertEquals("2011.05.20", text(screen, R.id.btn_openday));
		((EditText) screen.findViewById(R.id.edt_owner)).setText("강대표");
		((EditText) screen.findViewById(R.id.edt_tel)).setText("02-777-8888");
		((EditText) screen.findViewById(R.id.edt_doctor_num)).setText("4");
		screen.findViewById(R.id.btn_act_chart_edit).performClick();
		Screens.confirm("저장 하시겠습니까?");
		Screens.dialog("거래처정보 저장을 완료 했습니다.");
		assertEquals("강대표", text(screen, R.id.txt_owner));

		// left with the back key, then opened again as ActSearch opens it: the saved data comes back
		Charts.back(screen, "활동 차트를 종료 하시겠습니까?");
		// Opened this time with the extras ActSearch passes rather than through the static fields,
		// so the saved values have to come back from the server.
		ClientInfo again = Charts.build(ClientInfo.class, new Intent().putExtra("CLIENTID", "30003").putExtra("CLIENT_NAME", "차트정형외과")
				.putExtra("MANAGER_CODE", Screens.MEMBER).putExtra("MANAGER_NAME", "이영업"));
		Screens.waitUntil("the saved data", () -> text(again, R.id.txt_owner).equals("강대표"));
		assertEquals("서초1블록", text(again, R.id.txt_block));
		assertEquals("137-060", text(again, R.id.txt_post_code));
		assertEquals("서울특별시 서초구 방배동", text(again, R.id.txt_zip_addr));
		assertEquals("병원", text(again, R.id.txt_cust_gubn));
		assertEquals("거래", text(again, R.id.txt_cust_kind));
		assertEquals("2011.05.20", text(again, R.id.txt_openday));
		assertEquals("02-777-8888", text(again, R.id.txt_tel));
		assertEquals("4", text(again, R.id.txt_doctor_num));
		// The modification day is today's date in yyyyMMdd with no dots, unlike the opening day's
		// yyyy.MM.dd.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), text(again, R.id.txt_mod_day));
		// The modifier changes from the seeded one to the member who saved.
		assertEquals("(이영업)", text(again, R.id.txt_modifier_name));
	}

	/** After 30001 (fax and SMS numbers), 30002 without them shows blank numbers, not 30001's. */
	@Test
	public void aClientWithoutFaxAndSmsNumbersShowsThemBlank() {
		ActivityController<ClientInfo> c = openWith("30001", "차트내과의원", "최원장");
		assertEquals("02-561-3002", text(c.get(), R.id.txt_fax));
		// The client is switched on the same screen instance to check that fields that are empty
		// for the new client are cleared rather than kept.
		Charts.choose("30002", "차트온누리약국");
		c.pause().resume();
		Screens.waitUntil("the other client", () -> text(c.get(), R.id.txt_owner).equals("문약사"));
		assertEquals("", text(c.get(), R.id.txt_fax));
		assertEquals("", text(c.get(), R.id.txt_sms_number));
	}

	/** After a pick in 활동이력's header (as ClientSearchPopup leaves it), 활동차트 from the menu does not search for no client. */
	@Test
	public void opensFromTheMenuWithoutAnotherTabsPick() {
		Charts.choose("30002", "차트온누리약국");
		// The static client from the line above stays set while the screen starts from the menu
		// intent, the state another tab's pick leaves behind.
		ActivityController<ClientInfo> c = Robolectric.buildActivity(ClientInfo.class, Picks.fromMenu(Screens.MEMBER, R.id.act_manage, 5)).setup();
		pickChartClinic(c);
		// Every dialog shown during the test is checked, so the unwanted alert is caught whether
		// it came at startup or on the resume.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("거래처 등록 정보가 없습니다"));
		}
	}
}
