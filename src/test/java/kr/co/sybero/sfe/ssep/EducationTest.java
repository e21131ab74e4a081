/*
 * Checks the education board as 201000003, who is on channel J20. The list holds J20 material and
 * no J10 material, and one post opens with its text and textbook file and is then recommended.
 */
package kr.co.sybero.sfe.ssep;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class EducationTest {

	/** 201000003 (channel J20) sees the material for everyone and for J20, not J10's; reads one with its textbook and recommends it. */
	@Test
	public void readsMaterialOfTheUsersChannelAndRecommendsIt() {
		EducationList list = Screens.open(Screens.MEMBER2, EducationList.class, new Intent());
		ListView posts = Screens.listWithRows(list, R.id.education_listview);
		// Field 3 is the title; itemWith asserts that a J20 row is present.
		Screens.itemWith(posts, 3, "J20 채널 영업 교육");
		// Every row is checked, so no J10 post may appear anywhere in the list.
		for (int i = 0; i < posts.getAdapter().getCount(); i++) {
			assertTrue(!Screens.item(posts, i).getData(3).equals("J10 채널 영업 교육"));
		}
		EducationDetail detail = Screens.openRow(list, posts, 3, "신입 사원 제품 교육", EducationDetail.class);
		ListView files = Screens.listWithRows(detail, R.id.file_listview);
		// The detail text is trimmed before comparing, so surrounding whitespace does not matter.
		assertEquals("제품 교육 교재입니다.", text(detail, R.id.txt_data_detail).trim());
		assertEquals("신입 사원 제품 교육", text(detail, R.id.txt_ssep_title));
		// Field 1 of a file row is the file name.
		assertEquals("edu-textbook.pdf", Screens.item(files, 0).getData(1));

		Screens.settle();
		Boards.recommend(detail);
	}
}
