-- Stand-in backend, orders area (routes in stubs/server/routes/40-order.routes): clients direct and indirect, their
-- partners (wholesalers), client prices, credit master data, return reasons, and the order-transfer table the app
-- posts to (setEAI_ORDER), from which the stand-in makes the ERP's orders (EAI_ORDER/EAI_ORDER_ITEM of 00-main.sql).

-- clients: the representative's name (BAHNS) and the distribution channel (VTWEG 10 = direct, 20 = through a partner)
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS BAHNS VARCHAR(40) DEFAULT '';
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS VTWEG VARCHAR(2) DEFAULT '10';
INSERT INTO SFEM_CLIENT (CLIENTID, CLIENT_NAME, CLIENT_GBN, ADDRESS, CLIENT_USERID, BLOCK, BAHNS, VTWEG) VALUES
 ('40001', '역삼내과의원', '101003', '서울시 강남구 역삼동 40', '201000002', 'B101', '최원장', '10'),
 ('40002', '선릉정형외과', '101003', '서울시 강남구 대치동 41', '201000002', 'B101', '문원장', '10'),
 ('40003', '대치약국', '101004', '서울시 강남구 대치동 42', '201000002', 'B101', '서약사', '10'),
 ('40004', '강남대학병원', '101002', '서울시 강남구 일원동 43', '201000002', 'B101', '백병원장', '10'),
 ('40005', '도곡의원', '101003', '서울시 강남구 도곡동 44', '201000002', 'B101', '고원장', '20'),
 ('49001', '한빛약품', '101005', '서울시 송파구 문정동 45', '', 'B101', '한대표', '10'),
 ('49002', '대한약품', '101005', '부산시 해운대구 좌동 46', '', 'B201', '강대표', '10');

-- partners (wholesalers) that deliver to a client: KUNNR the client, KUNNZ the partner
CREATE TABLE EAI_PARTNER (KUNNR VARCHAR(10), KUNNZ VARCHAR(10), PRIMARY KEY (KUNNR, KUNNZ));
INSERT INTO EAI_PARTNER VALUES ('40001', '49001'), ('40001', '49002'), ('40005', '49001'), ('10001', '49001'), ('10002', '49002'),
 ('20001', '49002');

-- products: material group 3 (JF = functional cosmetics, not to be mixed with other products in one order) and the
-- deletion flag (LVORM X = no longer sold: left out of the order search, still taken back in returns)
ALTER TABLE EAI_MATNR ADD COLUMN IF NOT EXISTS MVGR3 VARCHAR(3) DEFAULT '';
ALTER TABLE EAI_MATNR ADD COLUMN IF NOT EXISTS LVORM VARCHAR(1) DEFAULT '';
INSERT INTO EAI_MATNR (MATNR, ARKTX, MEINS, NETPR, PRODH, MVGR3, LVORM) VALUES
 ('M40001', '혈압정 5mg', 'BOX', 8000, 'PH001', '', 'X'),
 ('M40002', '미백 기능성 에센스', 'EA', 25000, 'PH002', 'JF', '');

-- client prices (the ERP's condition records); a product without one sells at its list price EAI_MATNR.NETPR
CREATE TABLE EAI_PRICE (KUNNR VARCHAR(10), MATNR VARCHAR(18), KBETR INT, PRIMARY KEY (KUNNR, MATNR));
INSERT INTO EAI_PRICE VALUES ('40001', 'M1001', 11500), ('40002', 'M1001', 11800);

-- credit master: limit (KLIMK), receivables (SKFOR), the oldest unpaid invoice (OLDEST_DUE, yyyyMMdd) and the days it may
-- stay unpaid (MAX_DAYS); CRFLAG E = no credit check for this client
CREATE TABLE EAI_CREDIT (KUNNR VARCHAR(10), VTWEG VARCHAR(2), KLIMK BIGINT, SKFOR BIGINT, OLDEST_DUE VARCHAR(8), MAX_DAYS INT, CRFLAG VARCHAR(1) DEFAULT '',
  PRIMARY KEY (KUNNR, VTWEG));
INSERT INTO EAI_CREDIT VALUES
 ('40001', '10', 50000000, 3000000, FORMATDATETIME(DATEADD('DAY', -20, CURRENT_DATE), 'yyyyMMdd'), 90, ''),
 ('40002', '10', 1000000, 800000, FORMATDATETIME(DATEADD('DAY', -25, CURRENT_DATE), 'yyyyMMdd'), 90, ''),
 ('40003', '10', 10000000, 2000000, FORMATDATETIME(DATEADD('DAY', -120, CURRENT_DATE), 'yyyyMMdd'), 90, ''),
 ('40004', '10', 0, 0, '', 90, 'E'),
 ('10001', '10', 100000000, 4500000, FORMATDATETIME(DATEADD('DAY', -30, CURRENT_DATE), 'yyyyMMdd'), 90, ''),
 ('10002', '10', 100000000, 5500000, FORMATDATETIME(DATEADD('DAY', -30, CURRENT_DATE), 'yyyyMMdd'), 90, ''),
 ('10003', '10', 50000000, 2000000, FORMATDATETIME(DATEADD('DAY', -30, CURRENT_DATE), 'yyyyMMdd'), 90, ''),
 ('20001', '10', 50000000, 1000000, FORMATDATETIME(DATEADD('DAY', -30, CURRENT_DATE), 'yyyyMMdd'), 90, '');

-- return reasons (the app offers R01, R02 and R04)
INSERT INTO SFEB_CODE VALUES ('AUGRU', 'R01', '제품 불량', 1), ('AUGRU', 'R02', '유효기간 경과', 2), ('AUGRU', 'R03', '오배송', 3),
 ('AUGRU', 'R04', '거래처 요청', 4), ('AUGRU', 'R05', '기타', 5);

-- order transfer: the lines the app posts (one order = one PCOSQ, taken from EAI_PCOSQ with getZKEY0) and their state
-- in the ERP: PFLAG S = order made (VBELN), E = refused (UGTXT says why), N = waiting
CREATE SEQUENCE EAI_PCOSQ START WITH 100001;
CREATE TABLE EAI_ORDER_IF (ZKEY VARCHAR(20) PRIMARY KEY, AUART VARCHAR(4), SPATH VARCHAR(10), IPATH VARCHAR(10), VKORG VARCHAR(4), VTWEG VARCHAR(2),
  SPART VARCHAR(2), PCODT VARCHAR(8), PCOSQ INT, PCITM INT, KUNNR VARCHAR(10), KUNWE VARCHAR(10), KUNNZ VARCHAR(10), MATNR VARCHAR(18), OMENG INT,
  AUGRU VARCHAR(3), OCCURS INT, UNAME VARCHAR(12), COLAMT BIGINT, CREATEDBY VARCHAR(20), ABRVW VARCHAR(3), PFLAG VARCHAR(1), UGTXT VARCHAR(200) DEFAULT '',
  VBELN VARCHAR(10) DEFAULT '');

-- orders as the ERP keeps them: a team's direct orders (one through a partner, one return) and one of the Busan department
INSERT INTO EAI_ORDER (VBELN, ERDAT, KUNNR, KUNNZ, VKBUR, BLOCK, AUART, STATS, CRDST, CREATEDBY) VALUES
 ('0140000001', FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyyMMdd'), '40001', '49001', 'P561', 'B101', 'ZA01', '1', '승인', '201000002'),
 ('0140000002', FORMATDATETIME(DATEADD('DAY', -5, CURRENT_DATE), 'yyyyMMdd'), '40004', '', 'P561', 'B101', 'ZA01', '0', '', '201000002'),
 ('0140000003', FORMATDATETIME(DATEADD('DAY', -4, CURRENT_DATE), 'yyyyMMdd'), '20001', '49002', 'P563', 'B201', 'ZA01', '0', '', '201000004'),
 ('0140000004', FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyyMMdd'), '40001', '', 'P561', 'B101', 'ZR01', '1', '', '201000002');
INSERT INTO EAI_ORDER_ITEM VALUES ('0140000001', 10, 'M1001', 5, 11500), ('0140000001', 20, 'M2001', 10, 3500), ('0140000002', 10, 'M1002', 2, 21000),
 ('0140000003', 10, 'M3001', 30, 4200), ('0140000004', 10, 'M2001', 2, 3500);
INSERT INTO EAI_ORDER_IF (ZKEY, AUART, SPATH, IPATH, VKORG, VTWEG, SPART, PCODT, PCOSQ, PCITM, KUNNR, KUNWE, KUNNZ, MATNR, OMENG, AUGRU, OCCURS, UNAME,
  COLAMT, CREATEDBY, ABRVW, PFLAG, UGTXT, VBELN) VALUES
 ('S4000101O', 'ZA01', 'L0960', 'L0960', '5300', '10', '00', FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyyMMdd'), 40001, 1, '40001', '40001', ' ', 'M1001', 5, '', 2, 'SFE', 0, '201000002', '', 'S', '주문번호 0140000001', '0140000001'),
 ('S4000102O', 'ZA01', 'L0960', 'L0960', '5300', '10', '00', FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyyMMdd'), 40001, 2, '40001', '40001', ' ', 'M2001', 10, '', 2, 'SFE', 0, '201000002', '', 'S', '주문번호 0140000001', '0140000001'),
 ('S4000201O', 'ZA01', 'L0960', 'L0960', '5300', '10', '00', FORMATDATETIME(DATEADD('DAY', -2, CURRENT_DATE), 'yyyyMMdd'), 40002, 1, '40004', '40004', ' ', 'M40001', 3, '', 1, 'SFE', 0, '201000002', '', 'E', '판매가 중지된 품목입니다. (M40001)', ''),
 ('S4000301O', 'ZA01', 'L0960', 'L0960', '5300', '10', '00', FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyyMMdd'), 40003, 1, '40001', '40001', ' ', 'M2001', 10, '', 1, 'SFE', 0, '201000002', '', 'N', '', ''),
 ('S4000401O', 'ZA01', 'L0960', 'L0960', '5300', '10', '00', FORMATDATETIME(DATEADD('DAY', -4, CURRENT_DATE), 'yyyyMMdd'), 40004, 1, '20001', '20001', ' ', 'M3001', 30, '', 1, 'SFE', 0, '201000004', '', 'S', '주문번호 0140000003', '0140000003');
