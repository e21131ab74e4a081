/*
 * Stand-in for GPayKiccLibrary, the native library of the KICC card terminal (a device) that
 * kicc.module.KiccModule loads. It is not the terminal's library and connects nowhere: it answers the
 * native methods KiccModule declares, in the forms the app parses (FunctionClass.btn_KiccShopInfo,
 * CardPayment, CardPaymentSearchDetail), working the answer out from the arguments given.
 *
 *   KiccDownShopInfo  writes the shop information for the TID into <dir>ShopInfo.ini   "0|TID|message"
 *   KiccGetShopInfo   reads it                                                      "0|code|TID|company no|member no"
 *   KiccClearShopInfo deletes it                                                     "0"
 *   KiccApproval      approves (S02=D1) or cancels (S02=D2) the request "S01=..;S02=..;"
 *                     "0|R07=0000;R10=yyMMddHHmmss;R12=<approval no>;R16=<card name>;R20=<message>;"
 *                     a declined card (bad number, expired, bad installments): R07 other than 0000, R20 why
 *   KiccGetVersion, KiccGetTRNO, KiccRollBack (the app calls none of them)
 * Input that can't be used (a malformed request, no shop information for the TID, no signature file,
 * a file that can't be written) gets the error form "<negative code>|<message>".
 * Texts are EUC-KR, as the app decodes them.
 *
 * Built by the Maven build (pom.xml, gcc -shared -fPIC) into target/native/libGPayKiccLibrary.so; the tests
 * and the app host find it through java.library.path.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/stat.h>

#define MSG_APPROVED     "\xc1\xa4\xbb\xf3\xbd\xc2\xc0\xce" /* 정상승인 */
#define MSG_CANCELLED    "\xc1\xa4\xbb\xf3\xc3\xeb\xbc\xd2" /* 정상취소 */
#define MSG_BAD_CARD     "\xc0\xaf\xc8\xbf\xc7\xcf\xc1\xf6 \xbe\xca\xc0\xba \xc4\xab\xb5\xe5\xb9\xf8\xc8\xa3\xc0\xd4\xb4\xcf\xb4\xd9" /* 유효하지 않은 카드번호입니다 */
#define MSG_EXPIRED      "\xc0\xaf\xc8\xbf\xb1\xe2\xb0\xa3\xc0\xcc \xc1\xf6\xb3\xad \xc4\xab\xb5\xe5\xc0\xd4\xb4\xcf\xb4\xd9" /* 유효기간이 지난 카드입니다 */
#define MSG_BAD_EXPIRY   "\xc0\xaf\xc8\xbf\xb1\xe2\xb0\xa3\xc0\xcc \xbf\xc3\xb9\xd9\xb8\xa3\xc1\xf6 \xbe\xca\xbd\xc0\xb4\xcf\xb4\xd9" /* 유효기간이 올바르지 않습니다 */
#define MSG_BAD_HALBU    "\xc7\xd2\xba\xce\xb0\xb3\xbf\xf9\xc0\xcc \xbf\xc3\xb9\xd9\xb8\xa3\xc1\xf6 \xbe\xca\xbd\xc0\xb4\xcf\xb4\xd9" /* 할부개월이 올바르지 않습니다 */
#define MSG_BAD_REQUEST  "\xbf\xe4\xc3\xbb\xc0\xfc\xb9\xae \xbf\xc0\xb7\xf9" /* 요청전문 오류 */
#define MSG_NO_SHOP      "\xb0\xa1\xb8\xcd\xc1\xa1 \xc1\xa4\xba\xb8\xb0\xa1 \xbe\xf8\xbd\xc0\xb4\xcf\xb4\xd9" /* 가맹점 정보가 없습니다 */
#define MSG_NO_SIGN      "\xbc\xad\xb8\xed \xc6\xc4\xc0\xcf\xc0\xcc \xbe\xf8\xbd\xc0\xb4\xcf\xb4\xd9" /* 서명 파일이 없습니다 */
#define MSG_DOWN_OK      "\xb0\xa1\xb8\xcd\xc1\xa1 \xc1\xa4\xba\xb8 \xb4\xd9\xbf\xee\xb7\xce\xb5\xe5 \xbf\xcf\xb7\xe1" /* 가맹점 정보 다운로드 완료 */
#define MSG_NO_TID       "\xb4\xdc\xb8\xbb\xb1\xe2\xb9\xf8\xc8\xa3\xb0\xa1 \xbe\xf8\xbd\xc0\xb4\xcf\xb4\xd9" /* 단말기번호가 없습니다 */
#define MSG_WRITE_FAIL   "\xb0\xa1\xb8\xcd\xc1\xa1 \xc1\xa4\xba\xb8\xb8\xa6 \xc0\xfa\xc0\xe5\xc7\xd2 \xbc\xf6 \xbe\xf8\xbd\xc0\xb4\xcf\xb4\xd9" /* 가맹점 정보를 저장할 수 없습니다 */
#define MSG_CLEAR_FAIL   "\xb0\xa1\xb8\xcd\xc1\xa1 \xc1\xa4\xba\xb8\xb8\xa6 \xbb\xe8\xc1\xa6\xc7\xd2 \xbc\xf6 \xbe\xf8\xbd\xc0\xb4\xcf\xb4\xd9" /* 가맹점 정보를 삭제할 수 없습니다 */
#define MSG_NO_ROLLBACK  "\xb8\xc1\xc3\xeb\xbc\xd2\xc7\xd2 \xb0\xc5\xb7\xa1\xb0\xa1 \xbe\xf8\xbd\xc0\xb4\xcf\xb4\xd9" /* 망취소할 거래가 없습니다 */
#define CARD_VISA        "\xba\xf1\xc0\xda\xc4\xab\xb5\xe5" /* 비자카드 */
#define CARD_MASTER      "\xb8\xb6\xbd\xba\xc5\xcd\xc4\xab\xb5\xe5" /* 마스터카드 */
#define CARD_AMEX        "\xbe\xc6\xb8\xdf\xbd\xba\xc4\xab\xb5\xe5" /* 아멕스카드 */
#define CARD_JCB         "JCB\xc4\xab\xb5\xe5" /* JCB카드 */
#define CARD_LOCAL       "\xb1\xb9\xb3\xbb\xc0\xfc\xbf\xeb\xc4\xab\xb5\xe5" /* 국내전용카드 */
#define CARD_OTHER       "\xb1\xe2\xc5\xb8\xc4\xab\xb5\xe5" /* 기타카드 */

#define SHOP_FILE "ShopInfo.ini"

/* approval numbers handed out by this process (the last one is what KiccGetTRNO answers) */
static long last_trno = 0;

static jbyteArray answer(JNIEnv *env, const char *text)
{
	jsize n = (jsize) strlen(text);
	jbyteArray out = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) text);
	return out;
}

/* the Java string as a C string in buf ("" for null) */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size)
{
	buf[0] = '\0';
	if (s != NULL) {
		const char *c = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(buf, size, "%s", c);
		(*env)->ReleaseStringUTFChars(env, s, c);
	}
	return buf;
}

static int digits(const char *s, size_t min, size_t max)
{
	size_t n = strlen(s);
	if (n < min || n > max) return 0;
	for (size_t i = 0; i < n; i++) if (s[i] < '0' || s[i] > '9') return 0;
	return 1;
}

/* the value of TAG in the request "S01=EX;S02=D1;..." into buf; 0 when the tag is absent */
static int field(const char *req, const char *tag, char *buf, size_t size)
{
	size_t t = strlen(tag);
	for (const char *p = req; *p; ) {
		const char *end = strchr(p, ';');
		size_t len = end ? (size_t) (end - p) : strlen(p);
		if (len > t && strncmp(p, tag, t) == 0 && p[t] == '=') {
			snprintf(buf, size, "%.*s", (int) (len - t - 1), p + t + 1);
			return 1;
		}
		if (!end) break;
		p = end + 1;
	}
	buf[0] = '\0';
	return 0;
}

/* the TID written in <dir>ShopInfo.ini into buf; 0 when there is none */
static int shop_tid(const char *dir, char *buf, size_t size)
{
	char path[1024], line[256];
	snprintf(path, sizeof path, "%s%s", dir, SHOP_FILE);
	FILE *f = fopen(path, "r");
	buf[0] = '\0';
	if (!f) return 0;
	while (fgets(line, sizeof line, f)) {
		if (strncmp(line, "TID=", 4) == 0) {
			line[strcspn(line, "\r\n")] = '\0';
			snprintf(buf, size, "%s", line + 4);
		}
	}
	fclose(f);
	return buf[0] != '\0';
}

static int luhn(const char *no)
{
	int sum = 0, n = (int) strlen(no);
	for (int i = 0; i < n; i++) {
		int d = no[n - 1 - i] - '0';
		if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
		sum += d;
	}
	return sum % 10 == 0;
}

static const char *card_name(const char *no)
{
	if (no[0] == '4') return CARD_VISA;
	if (no[0] == '5') return CARD_MASTER;
	if (strncmp(no, "34", 2) == 0 || strncmp(no, "37", 2) == 0) return CARD_AMEX;
	if (strncmp(no, "35", 2) == 0) return CARD_JCB;
	if (no[0] == '9') return CARD_LOCAL;
	return CARD_OTHER;
}

/*
 * KiccApproval(3, request, request length, 3, signature file name, VAN server IP, VAN server port, 0,
 * "KICC", TID, "0001", terminal folder), as CardPayment and CardPaymentSearchDetail call it (the
 * parameter names KiccModule gives are not what the callers pass).
 */
JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccApproval(JNIEnv *env, jclass cls, jint type, jstring jreq, jint reqLen,
		jint signType, jstring jsign, jstring jip, jint port, jint timeout, jstring jvan, jstring jtid, jstring jseq, jstring jdir)
{
	char req[2048], sign[512], tid[64], dir[512], out[2048], path[1024], shop[64];
	char kind[8], req_tid[64], card[32], expiry[8], halbu[8], amount[16], org_no[16], org_date[16];
	struct stat st;
	str(env, jreq, req, sizeof req);
	str(env, jsign, sign, sizeof sign);
	str(env, jtid, tid, sizeof tid);
	str(env, jdir, dir, sizeof dir);

	/* the request itself */
	if ((size_t) reqLen != strlen(req)) {
		snprintf(out, sizeof out, "-101|%s: length %d / %zu", MSG_BAD_REQUEST, (int) reqLen, strlen(req));
		return answer(env, out);
	}
	field(req, "S02", kind, sizeof kind);
	field(req, "S05", req_tid, sizeof req_tid);
	field(req, "S09", card, sizeof card);
	field(req, "S10", expiry, sizeof expiry);
	field(req, "S11", halbu, sizeof halbu);
	field(req, "S12", amount, sizeof amount);
	const char *bad = NULL;
	if (strcmp(kind, "D1") != 0 && strcmp(kind, "D2") != 0) bad = "S02";
	else if (req_tid[0] == '\0' || strcmp(req_tid, tid) != 0) bad = "S05";
	else if (!digits(card, 1, 19)) bad = "S09";
	else if (!digits(expiry, 4, 4)) bad = "S10";
	else if (!digits(halbu, 2, 2)) bad = "S11";
	else if (!digits(amount, 1, 9) || atol(amount) <= 0) bad = "S12";
	else if (strcmp(kind, "D2") == 0 && !(field(req, "S14", org_no, sizeof org_no) && digits(org_no, 1, 12))) bad = "S14";
	else if (strcmp(kind, "D2") == 0 && !(field(req, "S15", org_date, sizeof org_date) && digits(org_date, 6, 6))) bad = "S15";
	if (bad) {
		snprintf(out, sizeof out, "-102|%s: %s", MSG_BAD_REQUEST, bad);
		return answer(env, out);
	}
	/* the terminal works only for the shop it holds, and sends the customer's signature with the request */
	if (!shop_tid(dir, shop, sizeof shop) || strcmp(shop, tid) != 0) {
		snprintf(out, sizeof out, "-103|%s (TID %s)", MSG_NO_SHOP, tid);
		return answer(env, out);
	}
	snprintf(path, sizeof path, "%s%s", dir, sign);
	if (sign[0] == '\0' || stat(path, &st) != 0 || !S_ISREG(st.st_mode) || st.st_size == 0) {
		snprintf(out, sizeof out, "-104|%s: %s", MSG_NO_SIGN, path);
		return answer(env, out);
	}

	/* the card: number (check digit), expiry (YYMM, not past), installments (00 or 02..36) */
	time_t now = time(NULL);
	struct tm t;
	localtime_r(&now, &t);
	char when[16];
	strftime(when, sizeof when, "%y%m%d%H%M%S", &t);
	int month = atoi(expiry + 2), yymm = atoi(expiry), nowYymm = (t.tm_year % 100) * 100 + t.tm_mon + 1, months = atoi(halbu);
	const char *code = "0000", *why = strcmp(kind, "D1") == 0 ? MSG_APPROVED : MSG_CANCELLED;
	if (strlen(card) < 14 || strlen(card) > 16 || !luhn(card)) { code = "7001"; why = MSG_BAD_CARD; }
	else if (month < 1 || month > 12) { code = "7002"; why = MSG_BAD_EXPIRY; }
	else if (yymm < nowYymm) { code = "7003"; why = MSG_EXPIRED; }
	else if (months == 1 || months > 36) { code = "7004"; why = MSG_BAD_HALBU; }
	if (strcmp(code, "0000") != 0) {
		snprintf(out, sizeof out, "0|R07=%s;R10=%s;R16=%s;R20=%s;", code, when, card_name(card), why);
		return answer(env, out);
	}
	last_trno = (long) (now % 1000000) * 100 + (last_trno + 1) % 100;
	snprintf(out, sizeof out, "0|R07=0000;R10=%s;R12=%08ld;R16=%s;R20=%s;", when, last_trno, card_name(card), why);
	return answer(env, out);
}

/* KiccRollBack(TID, transaction no, amount, VAN TID, comment): this stand-in keeps no pending transaction */
JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccRollBack(JNIEnv *env, jclass cls, jstring jtid, jint trno, jint amount, jstring jvanTid, jstring jcomment)
{
	char out[256];
	snprintf(out, sizeof out, "-1|%s (%d)", MSG_NO_ROLLBACK, (int) trno);
	return answer(env, out);
}

/*
 * KiccDownShopInfo(company no, "02", TID, member no, "028011000", VAN server IP, port, terminal folder), as
 * FunctionClass.btn_KiccShopInfo calls it: the shop information for the TID is kept in <folder>ShopInfo.ini.
 */
JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccDownShopInfo(JNIEnv *env, jclass cls, jstring jcompany, jstring jkind, jstring jtid,
		jstring jmember, jstring jcode, jstring jip, jint port, jstring jdir)
{
	char company[64], tid[64], member[64], ip[64], dir[512], path[1024], out[2048], stamp[16];
	str(env, jcompany, company, sizeof company);
	str(env, jtid, tid, sizeof tid);
	str(env, jmember, member, sizeof member);
	str(env, jip, ip, sizeof ip);
	str(env, jdir, dir, sizeof dir);
	if (tid[0] == '\0' || strpbrk(tid, "|;=\r\n") != NULL) {
		snprintf(out, sizeof out, "-1|%s", MSG_NO_TID);
		return answer(env, out);
	}
	snprintf(path, sizeof path, "%s%s", dir, SHOP_FILE);
	FILE *f = fopen(path, "w");
	if (!f) {
		snprintf(out, sizeof out, "-2|%s: %s", MSG_WRITE_FAIL, path);
		return answer(env, out);
	}
	time_t now = time(NULL);
	struct tm t;
	localtime_r(&now, &t);
	strftime(stamp, sizeof stamp, "%Y%m%d%H%M%S", &t);
	fprintf(f, "TID=%s\nCOMPANYNO=%s\nMEMBERNO=%s\nSERVERIP=%s\nDOWNLOADED=%s\n", tid, company, member, ip, stamp);
	fclose(f);
	snprintf(out, sizeof out, "0|%s|%s", tid, MSG_DOWN_OK);
	return answer(env, out);
}

/* KiccGetShopInfo(code, terminal folder): the shop information held, TID at index 2 */
JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccGetShopInfo(JNIEnv *env, jclass cls, jstring jcode, jstring jdir)
{
	char code[64], dir[512], path[1024], line[256], tid[64] = "", company[64] = "", member[64] = "", out[2048];
	str(env, jcode, code, sizeof code);
	str(env, jdir, dir, sizeof dir);
	snprintf(path, sizeof path, "%s%s", dir, SHOP_FILE);
	FILE *f = fopen(path, "r");
	if (f) {
		while (fgets(line, sizeof line, f)) {
			line[strcspn(line, "\r\n")] = '\0';
			if (strncmp(line, "TID=", 4) == 0) snprintf(tid, sizeof tid, "%s", line + 4);
			else if (strncmp(line, "COMPANYNO=", 10) == 0) snprintf(company, sizeof company, "%s", line + 10);
			else if (strncmp(line, "MEMBERNO=", 9) == 0) snprintf(member, sizeof member, "%s", line + 9);
		}
		fclose(f);
	}
	if (tid[0] == '\0') snprintf(out, sizeof out, "-1|%s", MSG_NO_SHOP);
	else snprintf(out, sizeof out, "0|%s|%s|%s|%s", code, tid, company, member);
	return answer(env, out);
}

JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccGetVersion(JNIEnv *env, jclass cls)
{
	return answer(env, "0|GPayKiccLibrary stand-in 1.0");
}

/* KiccClearShopInfo(terminal folder): "0" once no shop information is held */
JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccClearShopInfo(JNIEnv *env, jclass cls, jstring jdir)
{
	char dir[512], path[1024], out[2048];
	struct stat st;
	str(env, jdir, dir, sizeof dir);
	snprintf(path, sizeof path, "%s%s", dir, SHOP_FILE);
	if (stat(path, &st) == 0 && remove(path) != 0) {
		snprintf(out, sizeof out, "-1|%s: %s", MSG_CLEAR_FAIL, path);
		return answer(env, out);
	}
	return answer(env, "0");
}

/* KiccGetTRNO(TID, key): the last approval number this library gave */
JNIEXPORT jbyteArray JNICALL Java_kicc_module_KiccModule_KiccGetTRNO(JNIEnv *env, jclass cls, jstring jtid, jstring jkey)
{
	char out[64];
	snprintf(out, sizeof out, "0|%08ld", last_trno);
	return answer(env, out);
}
