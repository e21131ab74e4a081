package kr.co.sybero.sfe.info.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 경력사항 of customer 7003 (a tall screen, so both lists show their rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CareerInfoTest {

	private CareerInfo open() {
		CareerInfo career = InfoScreens.tab(InfoScreens.openCustomer(Screens.LEADER, "7003", "C10001", "서울내과의원", Screens.LEADER, "김팀장"),
				R.id.tab_career, CareerInfo.class);
		InfoScreens.settle("the lists");
		return career;
	}

	/** Education: add one (school through SchoolSearchPopup), change its major, delete it. */
	@Test
	public void addsEditsAndDeletesAnEducation() {
		CareerInfo career = open();
		ListView edu = career.findViewById(R.id.edu_listview);
		assertEquals("약학", InfoScreens.find(edu, 2, "한국대학교").getData(3));

		career.findViewById(R.id.btn_edu_insert).performClick();
		Intent started = shadowOf(career).getNextStartedActivity();
		InfoEduRegPopup reg = Robolectric.buildActivity(InfoEduRegPopup.class, started).setup().get();
		reg.findViewById(R.id.btn_SCHL_search).performClick();
		Intent search = shadowOf(reg).getNextStartedActivity();
		SchoolSearchPopup schools = Robolectric.buildActivity(SchoolSearchPopup.class, search).setup().get();
		((EditText) schools.findViewById(R.id.edt_search_school)).setText("부산");
		schools.findViewById(R.id.btn_search).performClick();
		ListView found = schools.findViewById(R.id.school_search_listview);
		Screens.waitUntil("the schools", () -> found.getAdapter() != null && InfoScreens.indexOf(found, 3, "부산대학교") >= 0);
		InfoScreens.tapRow(found, InfoScreens.indexOf(found, 3, "부산대학교"));
		InfoScreens.returnResult(schools, reg, search);
		assertEquals("부산대학교", ((TextView) reg.findViewById(R.id.tv_SCHL_NAME)).getText().toString());
		((EditText) reg.findViewById(R.id.edt_SCHL_MAJOR)).setText("약학");
		reg.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("학력정보 등록에 성공했습니다.");
		InfoScreens.returnResult(reg, career, started);
		Screens.waitUntil("the new education", () -> InfoScreens.find(edu, 2, "부산대학교") != null);
		assertEquals("대학교", InfoScreens.find(edu, 2, "부산대학교").getData(1));

		InfoScreens.tapRow(edu, InfoScreens.indexOf(edu, 2, "부산대학교"));
		started = shadowOf(career).getNextStartedActivity();
		InfoEduRegPopup edit = Robolectric.buildActivity(InfoEduRegPopup.class, started).setup().get();
		((EditText) edit.findViewById(R.id.edt_SCHL_MAJOR)).setText("제약공학");
		edit.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("학력정보 등록에 성공했습니다.");
		InfoScreens.returnResult(edit, career, started);
		Screens.waitUntil("the changed major", () -> "제약공학".equals(InfoScreens.find(edu, 2, "부산대학교").getData(3)));

		InfoScreens.check(edu, InfoScreens.indexOf(edu, 2, "부산대학교"));
		career.findViewById(R.id.btn_edu_delete).performClick();
		InfoScreens.ok("선택항목을 삭제하시겠습니까?");
		InfoScreens.ok("학력정보 삭제에 성공했습니다.");
		InfoScreens.settle("the list again");
		assertNull(InfoScreens.find(edu, 2, "부산대학교"));
		assertEquals("약학", InfoScreens.find(edu, 2, "한국대학교").getData(3));
	}

	/** Career: add one, change it, delete it. */
	@Test
	public void addsEditsAndDeletesACareer() {
		CareerInfo career = open();
		ListView list = career.findViewById(R.id.career_listview);
		assertEquals("약제부", InfoScreens.find(list, 1, "서울대형병원").getData(2));

		career.findViewById(R.id.btn_career_insert).performClick();
		Intent started = shadowOf(career).getNextStartedActivity();
		InfoCareerRegPopup reg = Robolectric.buildActivity(InfoCareerRegPopup.class, started).setup().get();
		((EditText) reg.findViewById(R.id.edt_OFFICENAME)).setText("강남약국");
		((EditText) reg.findViewById(R.id.edt_DUTY)).setText("약국장");
		((EditText) reg.findViewById(R.id.edt_MAINJOB)).setText("복약지도");
		reg.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("이력정보 등록에 성공했습니다.");
		InfoScreens.returnResult(reg, career, started);
		Screens.waitUntil("the new career", () -> InfoScreens.find(list, 1, "강남약국") != null);

		InfoScreens.tapRow(list, InfoScreens.indexOf(list, 1, "강남약국"));
		started = shadowOf(career).getNextStartedActivity();
		InfoCareerRegPopup edit = Robolectric.buildActivity(InfoCareerRegPopup.class, started).setup().get();
		((EditText) edit.findViewById(R.id.edt_DUTY)).setText("대표약사");
		edit.findViewById(R.id.btn_insert_confirm).performClick();
		InfoScreens.ok("이력정보 등록에 성공했습니다.");
		InfoScreens.returnResult(edit, career, started);
		Screens.waitUntil("the changed duty", () -> "대표약사".equals(InfoScreens.find(list, 1, "강남약국").getData(2)));

		InfoScreens.check(list, InfoScreens.indexOf(list, 1, "강남약국"));
		career.findViewById(R.id.btn_career_delete).performClick();
		InfoScreens.ok("선택항목을 삭제하시겠습니까?");
		InfoScreens.ok("이력정보 삭제에 성공했습니다.");
		InfoScreens.settle("the list again");
		assertNull(InfoScreens.find(list, 1, "강남약국"));
		assertEquals("서울대형병원", InfoScreens.find(list, 1, "서울대형병원").getData(1));
	}
}
