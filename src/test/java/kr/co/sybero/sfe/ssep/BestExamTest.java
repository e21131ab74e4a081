/*
 * Exercises the best-practice board with three users. A reader opens another member's case and
 * recommends it; a writer fills a case through the client, customer and product pickers and finds
 * it again on a freshly built list; the leader edits one of their own cases. Rows are opened by
 * the value in a given field: field 5 holds the writer and field 0 the client code. Each detail is
 * read only after waitUntil sees a field it fills.
 */
package kr.co.sybero.sfe.ssep;

import static kr.co.sybero.sfe.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.pop.ClientSearchPopup;
import kr.co.sybero.sfe.common.pop.CustSearchPopup;
import kr.co.sybero.sfe.common.pop.ProdSearchPopup;

@RunWith(RobolectricTestRunner.class)
public class BestExamTest {

	/** 201000003 reads 201000002's best practice (client, customer, benefits, product) and recommends it. */
	@Test
	public void readsABestPracticeAndRecommendsIt() {
		BestExamList list = Screens.open(Screens.MEMBER2, BestExamList.class, new Intent());
		ListView cases = Screens.listWithRows(list, R.id.best_exam_listview);
		// Field 5 is matched against MEMBER, so the case opened is 201000002's, not the reader's
		// own.
		BestExamDetail detail = Screens.openRow(list, cases, 5, Screens.MEMBER, BestExamDetail.class);
		Screens.waitUntil("the case", () -> text(detail, R.id.txt_client_name).equals("삼성종합병원(106002)"));
		assertEquals("문과장(1602)", text(detail, R.id.txt_cust_name));
		assertEquals("종합병원", text(detail, R.id.txt_client_gbn));
		assertEquals("120", text(detail, R.id.txt_doctor_num));
		assertEquals("환자이익", text(detail, R.id.txt_cust_profit));
		assertEquals("순환기", text(detail, R.id.txt_prod));
		assertEquals("처방 2배 증가", text(detail, R.id.txt_ssep_contents3));
		// The reader is not the writer, so the edit button stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_best_exam_update).getVisibility());

		// Settling first lets the detail finish its work, so the count that recommend reads as
		// "before" is the loaded one.
		Screens.settle();
		Boards.recommend(detail);
	}

	/** 201000002 writes a case through the client, customer and product pickers; the board then lists it with what was picked. */
	@Test
	public void writesABestPracticeThroughThePickers() {
		BestExamList list = Screens.open(Screens.MEMBER, BestExamList.class, new Intent());
		Screens.listWithRows(list, R.id.best_exam_listview);
		list.findViewById(R.id.btn_bestexam_insert).performClick();
		// The insert form is the activity the list started, and Screens.started takes it from
		// there.
		BestExamInsert insert = Screens.started(list, BestExamInsert.class);
		Screens.settle();
		// Each picker is searched with an empty box, and the row whose field 1 equals the name is
		// tapped.
		Boards.choose(insert, R.id.btn_client_search, ClientSearchPopup.class, R.id.btn_search, R.id.client_search_listview, "선릉내과의원");
		Boards.choose(insert, R.id.btn_cust_search, CustSearchPopup.class, R.id.btn_search_confirm, R.id.cust_search_listview, "임원장");
		Boards.choose(insert, R.id.btn_prod_search, ProdSearchPopup.class, R.id.btn_search, R.id.prod_search_listview, "호흡기");
		// The two profit buttons open menus, and the entry with the given text is picked in each.
		Screens.pickInMenu(insert, R.id.btn_cust_profit, "의사편의");
		Screens.pickInMenu(insert, R.id.btn_cust_profit2, "명성");
		// All four content boxes get distinct text built from their view ids.
		for (int id : new int[] { R.id.edt_ssep_contents1, R.id.edt_ssep_contents2, R.id.edt_ssep_contents3, R.id.edt_ssep_contents4 }) {
			((EditText) insert.findViewById(id)).setText("선릉 사례 " + id);
		}
		insert.findViewById(R.id.btn_save).performClick();
		// Saving first asks for confirmation, and the success dialog follows only once that is
		// accepted.
		Screens.confirm("등록하시겠습니까");
		Screens.dialog("우수사례 등록에 성공했습니다.");

		// A new list activity is built so it loads afresh and includes the case just saved.
		BestExamList again = Robolectric.buildActivity(BestExamList.class, new Intent()).setup().get();
		ListView cases = Screens.listWithRows(again, R.id.best_exam_listview);
		// Field 0 holds the client code; 106003 is the client picked above, 선릉내과의원.
		BestExamDetail detail = Screens.openRow(again, cases, 0, "106003", BestExamDetail.class);
		Screens.waitUntil("the case", () -> text(detail, R.id.txt_cust_name).equals("임원장(1603)"));
		assertEquals("선릉내과의원(106003)", text(detail, R.id.txt_client_name));
		assertEquals("의사편의", text(detail, R.id.txt_cust_profit));
		assertEquals("명성", text(detail, R.id.txt_cust_profit2));
		assertEquals("호흡기", text(detail, R.id.txt_prod));
		// No tendency was entered in the form, yet the saved case shows 친화형.
		assertEquals("친화형", text(detail, R.id.txt_tendency));
	}

	/** The leader edits a case of theirs: the new plan is stored and the case keeps its client, customer and product. */
	@Test
	public void editsABestPractice() {
		BestExamList list = Screens.open(Screens.LEADER, BestExamList.class, new Intent());
		ListView cases = Screens.listWithRows(list, R.id.best_exam_listview);
		BestExamDetail detail = Screens.openRow(list, cases, 5, Screens.LEADER, BestExamDetail.class);
		// Boards.edit waits for the edit button, which shows once the case is known to be the
		// leader's, then confirms and returns the started form.
		BestExamInsert edit = Boards.edit(detail, R.id.btn_best_exam_update, BestExamInsert.class);
		// The form is read only once its product field holds the stored 소화기.
		Screens.waitUntil("the form", () -> text(edit, R.id.txt_prod_search).equals("소화기"));
		// The first profit keeps its stored choice; only the second profit and the fourth content
		// box are changed.
		assertEquals("명성", text(edit, R.id.btn_cust_profit));
		Screens.pickInMenu(edit, R.id.btn_cust_profit2, "환자이익");
		((EditText) edit.findViewById(R.id.edt_ssep_contents4)).setText("분기별 재방문");
		edit.findViewById(R.id.btn_save).performClick();
		Screens.confirm("수정하시겠습니까");
		Screens.dialog("우수사례 수정에 성공했습니다.");

		// The same row is reopened from the original list, so a new detail loads the stored case.
		BestExamDetail after = Screens.openRow(list, cases, 5, Screens.LEADER, BestExamDetail.class);
		Screens.waitUntil("the edited case", () -> text(after, R.id.txt_ssep_contents4).equals("분기별 재방문"));
		// Client, customer and product were not touched in the form, and they must come back
		// unchanged.
		assertEquals("역삼정형외과(106001)", text(after, R.id.txt_client_name));
		assertEquals("서의사(1601)", text(after, R.id.txt_cust_name));
		assertEquals("환자이익", text(after, R.id.txt_cust_profit2));
		assertEquals("소화기", text(after, R.id.txt_prod));
		// updatedby names the leader as the one who last saved the case.
		assertEquals("김팀장(201000001)", text(after, R.id.updatedby));
	}
}
