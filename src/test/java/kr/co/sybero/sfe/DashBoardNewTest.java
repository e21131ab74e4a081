/*
 * Drives the new dashboard. Each test signs in through Screens.menu, opens DashBoardNew from the
 * intent the menu started for a result, and waits until the notice list has an adapter. The member
 * test checks list contents, a hidden leader panel and the grade S visit figures. The leader test
 * opens a notice, then polls the backend through views until that notice's count rises by one.
 */
package kr.co.sybero.sfe;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.communication.Notice;

@RunWith(RobolectricTestRunner.class)
public class DashBoardNewTest {

	/** Signs in, lets the menu open the dashboard as it does on entry, and waits for the dashboard's load. */
	private DashBoardNew dashboard(String userId) {
		MenuView menu = Screens.menu(userId);
		// The menu starts the dashboard for a result on entry; reusing that intent gives the
		// dashboard the same extras.
		DashBoardNew dash = Robolectric.buildActivity(DashBoardNew.class, shadowOf(menu).getNextStartedActivityForResult().intent).setup().get();
		Screens.waitUntil("the dashboard's load", () -> ((ListView) dash.findViewById(R.id.dashnew_notice_listview)).getAdapter() != null);
		return dash;
	}

	@Test
	public void aMemberSeesNoticesInstructionsAnniversariesAndVisits() {
		DashBoardNew d = dashboard(Screens.MEMBER);
		assertTrue(Screens.indexOf((ListView) d.findViewById(R.id.dashnew_notice_listview), 1, "12월 영업 목표 안내") >= 0);
		assertEquals(-1, Screens.indexOf((ListView) d.findViewById(R.id.dashnew_notice_listview), 1, "지난 분기 실적 공유"));
		assertTrue(Screens.indexOf((ListView) d.findViewById(R.id.dashnew_leader_order_listview), 1, "강남병원 신제품 디테일 보완") >= 0);
		ListView days = (ListView) d.findViewById(R.id.dashnew_anniversary_listview);
		assertEquals("3", Screens.itemWith(days, 2, "정의사").getData(0));
		// A member does not see the panel of instructions the team leader gave.
		assertEquals(View.GONE, d.findViewById(R.id.dashnew_lil_leader_order_teamjang).getVisibility());
		// visits per customer of grade S, and that against the target of 3 visits
		float freq = Float.parseFloat(text(d, R.id.txt_visit_cnt_s)) / Float.parseFloat(text(d, R.id.txt_cus_cnt_s));
		// For example, 12 visits over 5 customers gives 2.4, shown as "2.4", and 2.4 / 3 * 100
		// gives "80.0%".
		assertEquals(String.format("%.1f", freq), text(d, R.id.txt_freq_s));
		assertEquals(String.format("%.1f", freq / 3 * 100) + "%", text(d, R.id.txt_rate_s));
	}

	@Test
	public void aLeaderSeesTheTeamsInstructionsAndOpeningANoticeCountsTheView() throws Exception {
		DashBoardNew d = dashboard(Screens.LEADER);
		ListView given = (ListView) d.findViewById(R.id.dashnew_leader_order_listview_tj);
		assertTrue(Screens.indexOf(given, 1, "이영업") >= 0);
		assertEquals(View.GONE, d.findViewById(R.id.dashnew_lil_anniversay).getVisibility());

		ListView notices = (ListView) d.findViewById(R.id.dashnew_notice_listview);
		int at = Screens.indexOf(notices, 1, "신제품 출시 교육");
		// Column 4 holds the notice's SSEP_SEQ, which views matches against the backend rows.
		String seq = Screens.item(notices, at).getData(4);
		int before = views(seq);
		notices.performItemClick(null, at, at);
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(Notice.class.getName(), next.getComponent().getClassName());
		// Notice receives the tapped list position as POSITION.
		assertEquals(at, next.getIntExtra("POSITION", -1));
		Screens.waitUntil("the view count", () -> views(seq) == before + 1);
	}

	private static int views(String seq) {
		try {
			// Reads the notice list for the range MenuView.SD gives (one month ago to today) and
			// returns INQR_NUM for the matching row, or -1 if none matches.
			JSONArray rows = JsonClient.connect2(WebServiceUrl.getNoticeList + MenuView.SD.getOneMonthAgo() + "/" + MenuView.SD.getTODAY()).getJSONArray("sfeiSSEPNOTICE");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				if (seq.equals(r.getString("SSEP_SEQ"))) return r.getInt("INQR_NUM");
			}
			return -1;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
