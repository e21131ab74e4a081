package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

@RunWith(RobolectricTestRunner.class)
public class EducationTest {

	/** 201000003 (channel J20) sees the material for everyone and for J20, not J10's; reads one with its textbook and recommends it. */
	@Test
	public void readsMaterialOfTheUsersChannelAndRecommendsIt() {
		EducationList list = Screens.open(Screens.MEMBER2, EducationList.class, new Intent());
		ListView posts = Boards.rows(list, R.id.education_listview);
		Boards.item(posts, 3, "J20 채널 영업 교육");
		for (int i = 0; i < posts.getAdapter().getCount(); i++) {
			assertTrue(!((IconTextItem) posts.getAdapter().getItem(i)).getData(3).equals("J10 채널 영업 교육"));
		}
		EducationDetail detail = Boards.open(list, posts, Boards.item(posts, 3, "신입 사원 제품 교육"), EducationDetail.class);
		ListView files = Boards.rows(detail, R.id.file_listview);
		assertEquals("제품 교육 교재입니다.", Boards.text(detail, R.id.txt_data_detail).trim());
		assertEquals("신입 사원 제품 교육", Boards.text(detail, R.id.txt_ssep_title));
		assertEquals("edu-textbook.pdf", ((IconTextItem) files.getAdapter().getItem(0)).getData(1));

		Boards.settle();
		String before = Boards.text(detail, R.id.txt_rcmd_num);
		detail.findViewById(R.id.btn_recom).performClick();
		Boards.press("추천 하시겠습니까", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("추천했습니다.");
		Screens.waitUntil("the new count", () -> !Boards.text(detail, R.id.txt_rcmd_num).equals(before));
	}
}
