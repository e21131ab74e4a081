/*
 * Drives the career tab of one customer through InfoScreens: each test opens the customer record
 * as the leader, switches to the tab, then runs an add, edit and delete round trip on one list.
 * Each trip checks a seeded row before and after, so it also shows that the other rows are left
 * alone. A new row goes through a registration popup whose result is handed back to the tab. An
 * edit reopens the same popup from the row, and a delete ticks the row's box and confirms. Rows
 * are always found by one column's text, never by position, so the checks do not depend on row
 * order.
 */
package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.InfoCareerRegPopup;
import kr.co.sybero.sfe.common.pop.InfoEduRegPopup;
import kr.co.sybero.sfe.common.pop.SchoolSearchPopup;
import kr.co.sybero.sfe.info.InfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 경력사항 of customer 7003 (a tall screen, so both lists show their rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CareerInfoTest {

	/**
	 * Both tests start here; settling after the tab is built lets both lists load before any row
	 * is read, which the first assertion of each test needs.
	 */
	private CareerInfo open() {
		CareerInfo career = InfoScreens.tab(InfoScreens.openCustomer(Screens.LEADER, "7003", "10001", "서울내과의원", Screens.LEADER, "김팀장"),
				R.id.tab_career, CareerInfo.class);
		Screens.settle("the lists");
		return career;
	}

	/** Education: add one (school through SchoolSearchPopup), change its major, delete it. */
	@Test
	public void addsEditsAndDeletesAnEducation() {
		CareerInfo career = open();
		ListView edu = career.findViewById(R.id.edu_listview);
		// Column 2 of the education list holds the school and column 3 the major; the seeded row
		// is checked again after the delete.
		assertEquals("약학", Screens.itemWith(edu, 2, "한국대학교").getData(3));

		career.findViewById(R.id.btn_edu_insert).performClick();
		InfoEduRegPopup reg = Screens.started(career, InfoEduRegPopup.class);
		reg.findViewById(R.id.btn_SCHL_search).performClick();
		SchoolSearchPopup schools = Screens.started(reg, SchoolSearchPopup.class);
		Screens.search(schools, R.id.edt_search_school, "부산", R.id.btn_search);
		// The school is picked by the text in column 3 of the result list, not by position, so the
		// search may return its rows in any order.
		Screens.tap(schools.findViewById(R.id.school_search_listview), 3, "부산대학교");
		// The school popup's result must reach the registration popup before its name field is
		// read on the next line.
		Screens.returnResult(schools, reg);
		assertEquals("부산대학교", ((TextView) reg.findViewById(R.id.tv_SCHL_NAME)).getText().toString());
		((EditText) reg.findViewById(R.id.edt_SCHL_MAJOR)).setText("약학");
		InfoScreens.save(reg, "학력정보 등록에 성공했습니다.", career);
		// The list is loaded again after a save, so the new row is waited for rather than read at
		// once.
		Screens.waitUntil("the new education", () -> Screens.indexOf(edu, 2, "부산대학교") >= 0);
		assertEquals("대학교", Screens.itemWith(edu, 2, "부산대학교").getData(1));

		// An edit reopens the row's own popup through openRow, so saving it confirms the same
		// success text as the add did.
		InfoEduRegPopup edit = Screens.openRow(career, edu, 2, "부산대학교", InfoEduRegPopup.class);
		((EditText) edit.findViewById(R.id.edt_SCHL_MAJOR)).setText("제약공학");
		InfoScreens.save(edit, "학력정보 등록에 성공했습니다.", career);
		Screens.waitUntil("the changed major", () -> "제약공학".equals(Screens.itemWith(edu, 2, "부산대학교").getData(3)));

		InfoScreens.delete(career, R.id.btn_edu_delete, edu, 2, "부산대학교", "학력정보 삭제에 성공했습니다.");
		assertEquals(-1, Screens.indexOf(edu, 2, "부산대학교"));
		// The seeded education is still there after the delete, so only the ticked row was
		// removed.
		assertEquals("약학", Screens.itemWith(edu, 2, "한국대학교").getData(3));
	}

	/** Career: add one, change it, delete it. */
	@Test
	public void addsEditsAndDeletesACareer() {
		CareerInfo career = open();
		ListView list = career.findViewById(R.id.career_listview);
		// In the career list, column 1 holds the office and column 2 the department, which the
		// duty edit below changes.
		assertEquals("약제부", Screens.itemWith(list, 1, "서울대형병원").getData(2));

		career.findViewById(R.id.btn_career_insert).performClick();
		InfoCareerRegPopup reg = Screens.started(career, InfoCareerRegPopup.class);
		((EditText) reg.findViewById(R.id.edt_OFFICENAME)).setText("강남약국");
		((EditText) reg.findViewById(R.id.edt_DUTY)).setText("약국장");
		((EditText) reg.findViewById(R.id.edt_MAINJOB)).setText("복약지도");
		InfoScreens.save(reg, "이력정보 등록에 성공했습니다.", career);
		Screens.waitUntil("the new career", () -> Screens.indexOf(list, 1, "강남약국") >= 0);

		InfoCareerRegPopup edit = Screens.openRow(career, list, 1, "강남약국", InfoCareerRegPopup.class);
		((EditText) edit.findViewById(R.id.edt_DUTY)).setText("대표약사");
		InfoScreens.save(edit, "이력정보 등록에 성공했습니다.", career);
		Screens.waitUntil("the changed duty", () -> "대표약사".equals(Screens.itemWith(list, 1, "강남약국").getData(2)));

		InfoScreens.delete(career, R.id.btn_career_delete, list, 1, "강남약국", "이력정보 삭제에 성공했습니다.");
		assertEquals(-1, Screens.indexOf(list, 1, "강남약국"));
		// The seeded career survives the delete of the new one.
		assertEquals("서울대형병원", Screens.itemWith(list, 1, "서울대형병원").getData(1));
	}
}
