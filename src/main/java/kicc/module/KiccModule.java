package kicc.module;

/**
 * The static block loads the native library when the class is first used. If loading fails, class
 * initialization fails and every call here fails.
 */
public class KiccModule {
    
    static {
        System.loadLibrary("GPayKiccLibrary");
    }

    /*
     * Kicc Approval (네이티브 라이브러리 승인 요청)
     */
    public static native byte[] KiccApproval( int nCombinedType, String sGCATTID, int nTotalAmount, int nTaxAmount, String sCardNumber, String sCardExpire, int nUseFlag, int nEmvCardSeq, String sCATID,  String sCardOrCashNumber, String sBarcode, String sComment1);

    /* 
     * Kicc Rollback (네이티브 라이브러리 승인 취소 요청)
     */
    public static native byte[] KiccRollBack( String sGCATTID, int nTrno, int nTotalAmount, String sVanTid, String sComment);
      
   /* 
    * KiccDownShopInfo (가맹점 정보 다운로드)
    */
    public static native byte[] KiccDownShopInfo( String sGCATID, String sApKey, String sWordKey, String sServerIP, String sPort, String sVer, int nTimeout, String sStrDir);

    /* 
    * KiccGetShopInfo (가맹점 정보 조회)
    */
    public static native byte[] KiccGetShopInfo( String sGCATTID, String sApKey);

    /* 
    * KiccGetVersion (라이브러리 버전 조회)
    */
    public static native byte[] KiccGetVersion();
    
    /* 
    * KiccClearShopInfo (가맹점 정보 초기화)
    */
    public static native byte[] KiccClearShopInfo( String sGCATTID);

    /*
    * GetTRNO (거래번호 조회)
    */
    public static native byte[] KiccGetTRNO( String sGCATTID, String sApKey);
}
