/*
 * Holds the base address of the SFE web service and the full URL of each server call the app
 * makes, plus a few device-side directory paths. The base is read once from the sfe.host system
 * property, falling back to the built-in default, and every URL field is built by plain string
 * concatenation onto it when the class is first initialized. Callers read the public static fields
 * directly; there are no methods and no instance state. URLs ending in "/" are meant to have a
 * path segment appended, while those without one are used as they stand.
 */
package kr.co.sybero.sfe.common;

/**
 * Static fields initialize in textual order, so any field built from strhost must stay declared
 * below it or it would read null and produce URLs such as "null/apis/...".
 */
public class WebServiceUrl {

	/**
	 * pdf_path, file_path, temp_file_path and apk_path are not built from strhost, so sfe.host has
	 * no effect on them; pdf_path repeats the "/SybeRo" prefix literally, so changing file_path
	 * does not move it.
	 */
	public final static String pdf_path = "/SybeRo/E-Brochure";
	public final static String file_path = "/SybeRo";

	public static String strhost = System.getProperty("sfe.host", "http://sfe-api.example:8080"); // 설정 sfe.host

	/**
	 * Sits beside file_path, not beneath it, so clearing this directory leaves "/SybeRo" content
	 * alone.
	 */
	public final static String temp_file_path = "/SybeRoTemp";
	/**
	 * Unlike the other local paths it has no leading slash, so it is a relative path, and any code
	 * joining it to a base must supply the separator itself.
	 */
	public final static String apk_path = "sdcard/Download";

	public final static String WebFilePath = strhost + "/upload/";
	/**
	 * No trailing slash, so code that adds a path segment to this URL must add its own "/" first.
	 */
	public static final String BrochureLog = strhost + "/apis/BoardService/setBrochureLog";

	public final static String getDate = strhost + "/apis/MainService/getDate";
	public static final String findClientClinic = strhost + "/apis/ActivityService/findClientClinic"; // 내과 검색
	/**
	 * Ends in "/", so an id appended with plain concatenation becomes the last path segment, e.g.
	 * "…/setNOTICE_INQR_NUM/" + "12" gives "…/setNOTICE_INQR_NUM/12". Moving or removing the slash
	 * changes every URL a caller builds from it.
	 */
	public static final String setNOTICE_INQR_NUM = strhost + "/apis/BoardService/setNOTICE_INQR_NUM/"; // 회람글 누적조회수
	public static final String setNOTICE_INQR_ID = strhost + "/apis/BoardService/setNOTICE_INQR_ID/"; // 회람글 조회자
	/**
	 * Field name and server path differ here (deleteFile calls delPostFile, clearXY calls
	 * InfoService/resetClientPosition), so search by path segment, not field name, when matching a
	 * field to the server.
	 */
	public static final String deleteFile = strhost + "/apis/BoardService/delPostFile/"; // 파일삭제
	public static final String clearXY = strhost + "/apis/InfoService/resetClientPosition/"; // xy클리어
	public final static String webapk_path = strhost + "/download";

	// 로그인
	public final static String Login = strhost + "/apis/MainService/Login/";
	// 주간 / 일일업무
	public final static String getACT = strhost + "/apis/ActivityService/getACT/";
	// 주간 / 일일업무 결과
	public final static String getWithCallResult = strhost + "/apis/ActivityService/findWithCallResult/";
	// 신청리스트
	public final static String getActOrderList = strhost + "/apis/ActivityService/findActOrderList/";
	// 신청리스트 일자체크
	public final static String getActOrderWorkingDay = strhost + "/apis/RxService/findTeamWorkingDayList/";
	// 신청리스트 주차확인
	public final static String findActOrderCheck = strhost + "/apis/ActivityService/findActOrderCheck/";
	// 신청리스트 월 확인
	public final static String findActOrderCheckAll = strhost + "/apis/ActivityService/findActOrderCheckAll/";
	// 신청리스트 월 건수확인
	public final static String findMonthCount = strhost + "/apis/ActivityService/findMonthCount/";
	// 활동등록
	public final static String setActRev = strhost + "/apis/ActivityService/addAct";
	// 고객등록
	public final static String setSFEM_CLIENT = strhost + "/apis/ActivityService/setSFEM_CLIENT";

	/**
	 * The numbered variant is a separate server path, not an alias of setSFEM_CLIENT; switching a
	 * caller between them changes which endpoint receives the request.
	 */
	public final static String setSFEM_CLIENT2 = strhost + "/apis/ActivityService/setSFEM_CLIENT2";

	public final static String setETC_SFEM_CLIENT = strhost + "/apis/ActivityService/setETC_SFEM_CLIENT";

	/**
	 * Ends in "/" while setETC_SFEM_CLIENT does not, so only this one takes an appended key.
	 */
	public final static String getETC_SFEM_CLIENT = strhost + "/apis/ActivityService/getETC_SFEM_CLIENT/";
	// 활동 수정
	public final static String setSFEA_ACT = strhost + "/apis/ActivityService/setSFEA_ACT";
	// 피드벡등록
	public final static String updateSFEA_CMND = strhost + "/apis/ActivityService/updateSFEA_CMND";
	// 동행등록
	public final static String updateSFEA_COMPANION = strhost + "/apis/ActivityService/updateSFEA_COMPANION";

	// 활동유형 마스터
	public final static String findActClientAll = strhost + "/apis/ActivityService/findActClientAll";
	// 활동유형 마스터 코드검색
	public final static String findActClientCode = strhost + "/apis/ActivityService/findActClientCode/";
	// 활동유형 마스터 이름검색
	public final static String findActClientName = strhost + "/apis/ActivityService/findActClientName/";
	// 동행자 마스터
	public final static String findActWithCallAll = strhost + "/apis/ActivityService/findActWithCallAll";
	// 동행자 마스터 코드검색
	public final static String findActWithCallCode = strhost + "/apis/ActivityService/findActWithCallCode/";
	// 동행자 마스터 이름검색
	public final static String findActWithCallName = strhost + "/apis/ActivityService/findActWithCallName/";
	// 활동대상 마스터
	public final static String findActCSTMRAll = strhost + "/apis/ActivityService/findActCSTMRAll";
	// 활동대상 마스터 코드검색
	public final static String findActCSTMRCode = strhost + "/apis/ActivityService/findActCSTMRCode/";
	// 활동대상 마스터 이름검색
	public final static String findActCSTMRName = strhost + "/apis/ActivityService/findActCSTMRName/";
	// RESULT 마스터
	public final static String findActResult = strhost + "/apis/ActivityService/findActResult";
	// 제품 마스터
	public final static String findProdAll = strhost + "/apis/ActivityService/findProdAll";
	// 제품 마스터 코드검색
	public final static String findProdCode = strhost + "/apis/ActivityService/findProdCode/";
	// 제품 마스터 이름검색
	public final static String findProdName = strhost + "/apis/ActivityService/findProdName/";
	// 약국/거래처 코드검색
	public final static String findActClientCstmrCode = strhost + "/apis/ActivityService/findActClientCstmrCode/";
	// 약국/거래처 이름검색
	public final static String findActClientCstmrName = strhost + "/apis/ActivityService/findActClientCstmrName/";
	// 피드벡 등록
	public final static String setSFEA_CMND = strhost + "/apis/ActivityService/setSFEA_CMND";

	/**
	 * Separate path from setSFEA_CMND; updateSFEA_CMND above is a third, distinct call.
	 */
	public final static String setSFEA_CMND2 = strhost + "/apis/ActivityService/setSFEA_CMND2";
	// 동행 활동
	public final static String findActWithCall = strhost + "/apis/ActivityService/findActWithCall/";
	// 당일 활동 리스트
	public final static String findActPlan = strhost + "/apis/ActivityService/findActPlan";
	// 당일 활동 체크
	public final static String findActPlanNWithCall = strhost + "/apis/ActivityService/findActPlanNWithCall/";
	// 활동 차트
	public final static String findChartClientInfo = strhost + "/apis/ActivityService/findChartClientInfo/";
	/**
	 * Both chart URLs end in "/" and expect a key appended, unlike findActResult and findProdAll
	 * above.
	 */
	public final static String findChartPostInfo = strhost + "/apis/ActivityService/findChartPostInfo/";
	// 이관 조회
	public final static String findTransfer = strhost + "/apis/ActivityService/findTransfer/";
	/**
	 * findHistory and findConHistory are distinct ActivityService paths, each taking an appended
	 * segment.
	 */
	public final static String findHistory = strhost + "/apis/ActivityService/findHistory/";
	public final static String findConHistory = strhost + "/apis/ActivityService/findConHistory/";

	// 제품
	public final static String findProd = strhost + "/apis/MainService/findProd/";

	/**
	 * No trailing slash; callers use it as is and do not append path parameters.
	 */
	public final static String ActInsertMulti = strhost + "/apis/ActivityService/ActInsertMulti";
	// 고객 마스터
	public final static String getSFEC_CSTMR = strhost + "/apis/ActivityService/getSFEC_CSTMR/";

	/**
	 * Like findChartClientInfo, both chart URLs end in "/" and take an appended key.
	 */
	public final static String findManagerChart = strhost + "/apis/ActivityService/findManagerChart/";

	public final static String findSapClientChart = strhost + "/apis/ActivityService/findSapClientChart/";
	// 프론트 약국
	public final static String getSFEM_FRONTPHARM = strhost + "/apis/ActivityService/getSFEM_FRONTPHARM/";
	// point 체크
	public final static String getPoint = strhost + "/apis/ActivityService/getPoint/";
	/**
	 * Unlike most "set" fields here, setPoint ends in "/", so a caller appending its value gets a
	 * path segment rather than a glued-on name.
	 */
	public final static String setPoint = strhost + "/apis/ActivityService/setPoint/";
	public final static String getPointTotal = strhost + "/apis/ActivityService/getPointTotal/";
	// 활동 복사
	public final static String ActCopy = strhost + "/apis/ActivityService/ActCopy";
	// 활동 수정
	public final static String ActModify = strhost + "/apis/ActivityService/ActModify";
	// 활동 삭제
	public final static String ActDelete = strhost + "/apis/ActivityService/ActDelete";
	// 거래처 Point, 실적
	public final static String findChartPointCSTMR = strhost + "/apis/ActivityService/findChartPointCSTMR/";

	/**
	 * findMapActRoute and findMapActRoute2 are separate server paths, both taking an appended
	 * segment.
	 */
	public final static String findMapActRoute = strhost + "/apis/ActivityService/findMapActRoute/";

	public final static String findMapActRoute2 = strhost + "/apis/ActivityService/findMapActRoute2/";

	/**
	 * No trailing slash, unlike the neighbouring findMap fields.
	 */
	public final static String setUPDATE_CLIENTXY = strhost + "/apis/ActivityService/setUPDATE_CLIENTXY";

	public final static String findMapClientLocation = strhost + "/apis/ActivityService/findMapClientLocation/";
	// 고객 Point, 실적
	public final static String findMapClientInfo = strhost + "/apis/ActivityService/findMapClientInfo/";
	// 주,일일업무 계획 확인
	public final static String findActList = strhost + "/apis/ActivityService/findActList/";
	// 통합주문

	public final static String findCardYUTONG = strhost + "/apis/PaymentService/findCardYUTONG/"; // 송금구분
	/**
	 * The findCard fields all go to PaymentService and end in "/", so each takes an appended
	 * segment.
	 */
	public final static String findCardClientCode = strhost + "/apis/PaymentService/findCardClientCode/";
	public final static String findCardClientName = strhost + "/apis/PaymentService/findCardClientName/";
	public final static String findCardPartnerCode = strhost + "/apis/PaymentService/findCardPartnerCode/";
	public final static String findCardPartnerWOIMAE = strhost + "/apis/PaymentService/findCardPartnerWOIMAE/";
	public final static String findCardPaymentList = strhost + "/apis/PaymentService/findCardPaymentList/";
	public final static String findCardPaymentList2 = strhost + "/apis/PaymentService/findCardPaymentList2/";
	public final static String findCardPaymentList3 = strhost + "/apis/PaymentService/findCardPaymentList3/";
	public final static String findCardCollList = strhost + "/apis/PaymentService/findCardCollList/";
	/**
	 * findMapSIDO has no trailing slash while findMapGUGUN and findMapDONG do; only the last two
	 * accept an appended key.
	 */
	public final static String findMapSIDO = strhost + "/apis/ActivityService/findMapSIDO";
	public final static String findMapGUGUN = strhost + "/apis/ActivityService/findMapGUGUN/";
	public final static String findMapDONG = strhost + "/apis/ActivityService/findMapDONG/";
	public final static String findBlock = strhost + "/apis/ActivityService/findBlock/";
	/**
	 * findClient2 calls PaymentService/findClient and findClient calls OrderService/findClient:
	 * the same final segment on different services, and the "2" in the field name does not appear
	 * in the path.
	 */
	public final static String findClient2 = strhost + "/apis/PaymentService/findClient/";
	public final static String findClient = strhost + "/apis/OrderService/findClient/";
	public final static String findPartner = strhost + "/apis/OrderService/findPartner/";
	/**
	 * OrderService/findProd, distinct from findProd, which calls MainService/findProd.
	 */
	public final static String findProdOrder = strhost + "/apis/OrderService/findProd/";
	public final static String ReturnfindProdOrder = strhost + "/apis/OrderService/ReturnfindProd/";
	/**
	 * setORDER calls setEAI_ORDER and getORDER calls getORDERSEARCH; getEAI_ORDER further down is
	 * yet another OrderService path.
	 */
	public final static String setORDER = strhost + "/apis/OrderService/setEAI_ORDER";
	public final static String getORDER = strhost + "/apis/OrderService/getORDERSEARCH/";
	public final static String getBUSEO = strhost + "/apis/OrderService/getBUSEO/";
	public final static String getBUSEO2 = strhost + "/apis/OrderService/getBUSEO2/";
	public final static String getVKBUR = strhost + "/apis/MainService/getVKBUR/";
	public final static String getUSER_BLOCK = strhost + "/apis/OrderService/getUSER_BLOCK/";
	public final static String getUSER_BLOCK2 = strhost + "/apis/OrderService/getUSER_BLOCK2/";
	public final static String getUSER_BLOCK3 = strhost + "/apis/OrderService/getUSER_BLOCK3/";
	public final static String getUSER_BLOCK4 = strhost + "/apis/OrderService/getUSER_BLOCK4/";
	public final static String getZKEY0 = strhost + "/apis/OrderService/getZKEY0/";
	/**
	 * getDANGA calls getEAI_UNITPRICE, while getDANGA_RFC is the field that calls the server's
	 * getDANGA; the names are easy to swap by mistake.
	 */
	public final static String getDANGA = strhost + "/apis/OrderService/getEAI_UNITPRICE/";
	public final static String getDANGA_RFC = strhost + "/apis/OrderService/getDANGA/";
	public final static String getCREDIT_RFC = strhost + "/apis/OrderService/getCREDIT/";
	public final static String getJUMUNGBN = strhost + "/apis/OrderService/getJUMUNGBN/";
	public final static String getJUMUNGBN2 = strhost + "/apis/OrderService/getJUMUNGBN2/";
	public final static String getRETURNREASON = strhost + "/apis/OrderService/getRETURNREASON/";
	public final static String getRETURNUTONG = strhost + "/apis/OrderService/getRETURNUTONG/";
	/**
	 * No trailing slash, unlike the other findCard fields.
	 */
	public final static String findCardCdName = strhost + "/apis/PaymentService/findCardCdName";
	// ZMAINMODIFY
	public final static String findUserList = strhost + "/apis/MainService/findUserList/"; // 사용자,제품
	public final static String findActProd = strhost + "/apis/MainService/findActProd/";
	/**
	 * Sits among MainService fields but points to ActivityService.
	 */
	public final static String ActDeleteAll = strhost + "/apis/ActivityService/ActDeleteAll"; // 활동 삭제
	public final static String getNoticeList = strhost + "/apis/BoardService/getNoticeList/";

	public final static String findClientaAnniversary = strhost + "/apis/ActivityService/findClientaAnniversary/";

	// 기초정보 수정
	public final static String findInfoItemList = strhost + "/apis/InfoService/findInfoItemList/";
	public final static String findInfoCstmrList = strhost + "/apis/InfoService/findInfoCstmrList/";        //고객조회
	public final static String findInfoCstmrList2 = strhost + "/apis/InfoService/findInfoCstmrList2/";        //고객조회 사용자권한에 따라 조회변경처리
	/**
	 * setFileUploadUpdate equals this URL plus "/update", so moving the upload path means editing
	 * both literals.
	 */
	public final static String setFileUpload = strhost + "/apis/UploadFileService/upload";            //파일업로드
	public final static String setFileUploadUpdate = strhost + "/apis/UploadFileService/upload/update";    //파일업데이트
	public final static String findInfoCstmrListQuick = strhost + "/apis/InfoService/findInfoCstmrListQuick";//퀵서치(기초정보)
	public final static String findInfoCstmrListQuick2 = strhost + "/apis/InfoService/findInfoCstmrListQuick2";//퀵서치(기초정보)

	// SSEP
	public final static String setSSEP = strhost + "/apis/BoardService/setSSEP";   // SSEP 저장
	public final static String getRolePlay = strhost + "/apis/BoardService/getRolePlay";    // SSEP 역할극 리스트
	public final static String getBestExam = strhost + "/apis/BoardService/getBestExam";    // SSEP BestTest 리스트
	public final static String delReply = strhost + "/apis/BoardService/delReply";    // 내가 쓴 코멘트 삭제

	/**
	 * In this group the detail URLs end in "/" and take an item key, while most list URLs such as
	 * getBestExam and getPresentation do not; getEducation2 is a list-style name that does take a
	 * segment.
	 */
	public final static String getBestExamDetail = strhost + "/apis/BoardService/getBestExamDetail/";    // SSEP BestTest 상세
	public final static String getPresentation = strhost + "/apis/BoardService/getPresentation";   // SSEP PT경연 리스트
	public final static String getPresentationDetail = strhost + "/apis/BoardService/getPresentationDetail/";   // SSEP PT경연 상세
	public final static String getRolePlayDetail = strhost + "/apis/BoardService/getRolePlayDetail/";    // SSEP 역할극 상세
	public final static String getRolePlayReply = strhost + "/apis/BoardService/getRolePlayReply/";    //SSEP 역할극 코멘트
	public final static String getMorningReport = strhost + "/apis/BoardService/getMorningReport";    // SSEP 모닝리포트 리스트
	public final static String getMorningReportDetail = strhost + "/apis/BoardService/getMorningReportDetail/";    // SSEP 모닝리포트 상세
	public final static String getEducation = strhost + "/apis/BoardService/getEducation";    // 게시판리스트
	public final static String getEducation2 = strhost + "/apis/BoardService/getEducation2/";
	public final static String getEducationDetail = strhost + "/apis/BoardService/getEducationDetail/";    // SSEP 게시판 및 영상 상세
	public final static String setSFEI_SSEPCMNT = strhost + "/apis/BoardService/setSFEI_SSEPCMNT";
	public final static String setSSEP_RCMD_NUM = strhost + "/apis/BoardService/setSSEP_RCMD_NUM/";

	//쪽지메세지
	public final static String CheckMsg = strhost + "/apis/MessageService/CheckMessage/";
	public final static String setSFEI_MSG = strhost + "/apis/MessageService/setSFEI_MSG";
	public final static String getMSG = strhost + "/apis/MessageService/getMSG/";
	public final static String getNEW_CMND = strhost + "/apis/ActivityService/getNEW_CMND/";
	public final static String delMSG = strhost + "/apis/MessageService/delMSG";

	public final static String findBu = strhost + "/apis/MainService/findBu/";
	//브로셔
	public final static String findBrochure = strhost + "/apis/MainService/findBrochure";

	/**
	 * Distinct from findInfoCstmrListQuick and findInfoCstmrListQuick2 above; none of the three
	 * ends in "/".
	 */
	public final static String findInfoCstmrQuick = strhost + "/apis/InfoService/findInfoCstmrQuick";//퀵서치(기초정보)
	public final static String findInfoSelectCstmr = strhost + "/apis/InfoService/findInfoSelectCstmr/";
	public final static String findInfoSelectEdubkgrList = strhost + "/apis/InfoService/findInfoSelectEdubkgrList/";    // 학력리스트
	public final static String findInfoSelectCareerList = strhost + "/apis/InfoService/findInfoSelectCareerList/";    // 경력리스트
	public final static String findInfoSelectProdList = strhost + "/apis/InfoService/findInfoSelectProdList/";    // 취급제품
	public final static String findInfoSelectProdRivalList = strhost + "/apis/InfoService/findInfoSelectProdRivalList/";    // 제품경쟁사
	public final static String findInfoSelectActHistoryList = strhost + "/apis/InfoService/findInfoSelectActHistoryList/";    // 고객이력-활동
	public final static String findInfoSelectOpportunityHistoryList = strhost + "/apis/InfoService/findInfoSelectOpportunityHistoryList/";    // 고객이력-기회
	public final static String findCommonSchoolList = strhost + "/apis/InfoService/findCommonSchoolList/";    // 학교리스트
	/**
	 * The field calls InfoCstmrUpdateBasic2 on the server, while the other InfoCstmr fields below
	 * match their path names.
	 */
	public final static String InfoCstmrUpdateBasic = strhost + "/apis/InfoService/InfoCstmrUpdateBasic2";
	public final static String InfoCstmrUpdateTendency = strhost + "/apis/InfoService/InfoCstmrUpdateTendency";
	public final static String InfoCstmrInsertEdu = strhost + "/apis/InfoService/InfoCstmrInsertEdu";
	public final static String InfoCstmrUpdateEdu = strhost + "/apis/InfoService/InfoCstmrUpdateEdu";
	public final static String InfoCstmrDeleteEdu = strhost + "/apis/InfoService/InfoCstmrDeleteEdu";
	public final static String InfoCstmrInsertCareer = strhost + "/apis/InfoService/InfoCstmrInsertCareer";
	public final static String InfoCstmrUpdateCareer = strhost + "/apis/InfoService/InfoCstmrUpdateCareer";
	public final static String InfoCstmrDeleteCareer = strhost + "/apis/InfoService/InfoCstmrDeleteCareer";
	public final static String InfoCstmrInsertProd = strhost + "/apis/InfoService/InfoCstmrInsertProd";
	public final static String InfoCstmrUpdateProd = strhost + "/apis/InfoService/InfoCstmrUpdateProd";
	public final static String InfoCstmrDeleteProd = strhost + "/apis/InfoService/InfoCstmrDeleteProd";
	public final static String InfoCstmrInsertProdRival = strhost + "/apis/InfoService/InfoCstmrInsertProdRival";
	public final static String InfoCstmrUpdateProdRival = strhost + "/apis/InfoService/InfoCstmrUpdateProdRival";
	public final static String InfoCstmrDeleteProdRival = strhost + "/apis/InfoService/InfoCstmrDeleteProdRival";

	// 리포트
	public final static String findResultJangList = strhost + "/apis/ReportService/findResultJangList/";
	/**
	 * The ReportService fields all end in "/" and take an appended segment.
	 */
	public final static String findResultJangMonthList = strhost + "/apis/ReportService/findResultJangMonthList/";
	public final static String findResultClientList = strhost + "/apis/ReportService/findResultClientList/";
	public final static String findResultUserList = strhost + "/apis/ReportService/findResultUserList/";
	public final static String findResultUserListTotal = strhost + "/apis/ReportService/findResultUserListTotal/";
	public final static String findMthlyFreqReportList = strhost + "/apis/ReportService/findMthlyFreqReportList/";
	public final static String findMthlyCvrgeReportList = strhost + "/apis/ReportService/findMthlyCvrgeReportList/";
	public final static String findMthlyItemCallReportList = strhost + "/apis/ReportService/findMthlyItemCallReportList/";
	/**
	 * Among the report fields but points to PaymentService.
	 */
	public final static String findCardSCRev = strhost + "/apis/PaymentService/findCardSCRev/";
	/**
	 * The field calls getBrochureDetail2 on the server, not getBrochureDetail.
	 */
	public final static String getBrochureDetail = strhost + "/apis/BoardService/getBrochureDetail2/";
	public final static String getBrochureItem = strhost + "/apis/BoardService/getBrochureItem/";
	public final static String findRxClientList = strhost + "/apis/RxService/findRxClientList/";
	public final static String findRxProdList = strhost + "/apis/RxService/findRxProdList/";

	public final static String findInfoClientList = strhost + "/apis/InfoService/findInfoClientList/";
	/**
	 * No trailing slash, like SendMail and SendMailGet further down.
	 */
	public final static String SendSMS = strhost + "/apis/PaymentService/SendSMS";
	// ZMAINMODIFY
	public final static String findUserListAll = strhost + "/apis/MainService/findUserListAll/"; // 팀장이면 팀원까지 조회
	/**
	 * Both MainService URLs end in "/" and take an appended segment.
	 */
	public final static String findTeamLeaderList = strhost + "/apis/MainService/findTeamLeaderList/"; // 팀장조회
	public final static String findActClient = strhost + "/apis/ActivityService/findActClient/"; // 활동리스트

	public final static String findActClientSSEP = strhost + "/apis/ActivityService/findActClientSSEP/"; // 활동리스트

	/**
	 * No trailing slash, while findLCList takes an appended segment.
	 */
	public final static String findLCTypeName = strhost + "/apis/RxService/findLCTypeName"; // ONBOARDING 구분
	public final static String findLCList = strhost + "/apis/RxService/findLCList/"; // 기회리스트
	public final static String findInfoCstmrOpportunityHelp = strhost + "/apis/InfoService/findInfoCstmrOpportunityHelp";    // 온보딩도움말
	public final static String findInfoSelectManagerList = strhost + "/apis/InfoService/findInfoSelectManagerList/";    // 매니저

	public final static String InfoCstmrInsertManager = strhost + "/apis/InfoService/InfoCstmrInsertManager";
	public final static String InfoCstmrDeleteManager = strhost + "/apis/InfoService/InfoCstmrDeleteManager";
	// 피드백

	public final static String setConInsert = strhost + "/apis/ActivityService/setConInsert";
	/**
	 * Separate from setConInsert; setConInsertCSLT2, setConInsertCheckTime2 and
	 * setConInsertCheckAllGps2 follow the same numbered-variant pattern.
	 */
	public final static String setConInsert2 = strhost + "/apis/ActivityService/setConInsert2";

	/**
	 * getRADIUS, getActSearchList_V2, getTeamActSearchList, getClientXY and getFOLLOWUP all end in
	 * "/" and take an appended segment.
	 */
	public final static String getRADIUS = strhost + "/apis/ActivityService/getRADIUS/";

	public final static String getActSearchList_V2 = strhost + "/apis/ActivityService/getActSearchList_V2/";

	public final static String getTeamActSearchList = strhost + "/apis/ActivityService/getTeamActSearchList/";
	public final static String getClientXY = strhost + "/apis/ActivityService/getClientXY/";

	public final static String getFOLLOWUP = strhost + "/apis/ActivityService/getFOLLOWUP/";

	public final static String setConInsertCSLT = strhost + "/apis/ActivityService/setConInsertCSLT";

	public final static String setConInsertCSLT2 = strhost + "/apis/ActivityService/setConInsertCSLT2";

	public final static String setPassChange = strhost + "/apis/MainService/setPassChange";
	// 일정

	public final static String findScheduleType = strhost + "/apis/RxService/findScheduleType";
	/**
	 * Distinct from getActOrderWorkingDay, which calls RxService/findTeamWorkingDayList.
	 */
	public final static String findWorkingDayList = strhost + "/apis/RxService/findWorkingDayList/";
	public final static String findWorkingDayCount = strhost + "/apis/RxService/findWorkingDayCount/";
	/**
	 * The WorkingDay insert, update and delete URLs carry no trailing slash, unlike the two find
	 * calls above.
	 */
	public final static String WorkingDayInsert = strhost + "/apis/RxService/WorkingDayInsert";
	public final static String WorkingDayUpdate = strhost + "/apis/RxService/WorkingDayUpdate";
	public final static String WorkingDayDelete = strhost + "/apis/RxService/WorkingDayDelete";

	public final static String findProdEAI_JEPUM = strhost + "/apis/MainService/findProdEAI_JEPUM/"; // 제품
	public final static String findCardClient = strhost + "/apis/PaymentService/findCardClient/";

	/**
	 * A separate MainService path from Login, which sits near the top of the file.
	 */
	public final static String Logintab = strhost + "/apis/MainService/Logintab/";
	public final static String deviceCheck = strhost + "/apis/MainService/deviceCheck/";
	public final static String findCardTid = strhost + "/apis/PaymentService/findCardTid/";
	public final static String insertMenuLog = strhost + "/apis/MainService/insertMenuLog";

	/**
	 * OrderService/getEAI_ORDER, not the same call as getORDER.
	 */
	public final static String getEAI_ORDER = strhost + "/apis/OrderService/getEAI_ORDER/";
	public final static String setSFEM_FRONTPHARM = strhost + "/apis/ActivityService/setSFEM_FRONTPHARM";

	public final static String delConnDrug = strhost + "/apis/ActivityService/delConnDrug/";

	public final static String SendMail = strhost + "/apis/PaymentService/SendMail";
	public final static String SendMailGet = strhost + "/apis/PaymentService/SendMailGet";

	public final static String updateEmailSMSNo = strhost + "/apis/PaymentService/updateEmailSMSNo";
	public final static String getActClientXY = strhost + "/apis/ActivityService/getActClientXY/";

	/**
	 * setConInsertCheckTime, setConInsertCheckAllGps, their numbered variants and setGpsCheck are
	 * each separate ActivityService paths with no trailing slash.
	 */
	public final static String setConInsertCheckTime = strhost + "/apis/ActivityService/setConInsertCheckTime";

	public final static String setConInsertCheckTime2 = strhost + "/apis/ActivityService/setConInsertCheckTime2";

	public final static String setConInsertCheckAllGps = strhost + "/apis/ActivityService/setConInsertCheckAllGps";

	public final static String setConInsertCheckAllGps2 = strhost + "/apis/ActivityService/setConInsertCheckAllGps2";

	public final static String setGpsCheck = strhost + "/apis/ActivityService/setGpsCheck";

	public final static String findCodeValue = strhost + "/apis/MainService/findCodeValue/";

	/**
	 * Field names run one behind the server paths: findActClientCstmr calls findActClientCstmr2,
	 * findActClientCstmr2 calls findActClientCstmr3, and the Recently pair calls Recently2 and
	 * Recently3. Go by the path, not the field name, when matching server code.
	 */
	public final static String findActClientCstmr = strhost + "/apis/ActivityService/findActClientCstmr2/";

	public final static String findActClientCstmr2 = strhost + "/apis/ActivityService/findActClientCstmr3/";

	public final static String findActClientCstmrRecently = strhost + "/apis/ActivityService/findActClientCstmrRecently2/";

	public final static String findActClientCstmrRecently2 = strhost + "/apis/ActivityService/findActClientCstmrRecently3/";

}
