-- Stand-in backend, card-payment collection (routes in stubs/server/routes/50-card.routes): which clients and partners
-- may collect by card (their terminal id, TID: a number, the screens parse it as an int; X = may not), their receipt
-- e-mail and SMS number, the open receivables of a client through a partner, the card payments as the card network
-- reports them to the company (approvals 0100 and cancellations 0200), the other collection records of the ERP, and
-- what the server hands on: the e-mail receipts and the SMS it was asked to send (kept here, nothing is sent).

ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS CARD_TID VARCHAR(10) DEFAULT '';

-- 201000002's clinic that pays through the wholesaler 59001, and a pharmacy that may not pay by card; 201000003's clinic
INSERT INTO SFEM_CLIENT (CLIENTID, CLIENT_NAME, CLIENT_GBN, ADDRESS, CLIENT_USERID, BLOCK, BAHNS, VTWEG, CARD_TID, EMAIL, SMS_NO1, SMS_NO2, SMS_NO3) VALUES
 ('50001', '한빛내과의원', '101003', '서울시 강남구 논현동 50', '201000002', 'B101', '남원장', '10', '1050010001', 'hanbit@clinic.test', '010', '5000', '0001'),
 ('50002', '논현온누리약국', '101004', '서울시 강남구 논현동 51', '201000002', 'B101', '민약사', '10', 'X', '', '', '', ''),
 ('50003', '방배연세내과', '101003', '서울시 서초구 방배동 52', '201000003', 'B102', '양원장', '10', '1050010003', '', '010', '5000', '0003'),
 ('59001', '새한약품', '101005', '서울시 송파구 가락동 53', '', 'B101', '표대표', '10', '1050020001', 'pay@saehan.test', '010', '5000', '0101');
INSERT INTO EAI_PARTNER VALUES ('50001', '59001');

-- open receivables (the ERP's open items) of a client delivered through a partner
CREATE TABLE EAI_WOIMAE (KUNNR VARCHAR(10), KUNNZ VARCHAR(10), VTWEG VARCHAR(2), BUDAT VARCHAR(8), WRBTR BIGINT);
INSERT INTO EAI_WOIMAE VALUES
 ('50001', '59001', '10', FORMATDATETIME(DATEADD('DAY', -45, CURRENT_DATE), 'yyyyMMdd'), 3000000),
 ('50001', '59001', '10', FORMATDATETIME(DATEADD('DAY', -15, CURRENT_DATE), 'yyyyMMdd'), 1500000);

-- card payments: the approval date and time, its approval number (P_NO), 0100 approval / 0200 cancellation (ORG_* = the
-- approval it cancels), distribution channel, client, partner, installment months, amount, card, collector, terminal
CREATE TABLE SFEP_CARD (TR_DATE VARCHAR(8), TR_TIME VARCHAR(6), P_NO VARCHAR(12), TR_GU VARCHAR(4), ORG_DATE VARCHAR(8) DEFAULT '',
  ORG_P_NO VARCHAR(12) DEFAULT '', YUTONG VARCHAR(2) DEFAULT '10', KUNNR VARCHAR(10), PARTNER VARCHAR(10) DEFAULT '', HB_MM VARCHAR(2) DEFAULT '00',
  CARD_AMT BIGINT, CARD_NM VARCHAR(40), USERID VARCHAR(20), TID VARCHAR(10), PRIMARY KEY (TR_DATE, P_NO));
INSERT INTO SFEP_CARD (TR_DATE, TR_TIME, P_NO, TR_GU, ORG_DATE, ORG_P_NO, KUNNR, PARTNER, HB_MM, CARD_AMT, CARD_NM, USERID, TID) VALUES
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '093015', '50000001', '0100', '', '', '50001', '59001', '00', 330000, '비자카드', '201000002', '1050020001'),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '094500', '50000002', '0100', '', '', '50001', '', '03', 1200000, '마스터카드', '201000002', '1050010001'),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '095010', '50000003', '0200', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '50000002', '50001', '', '03', 1200000, '마스터카드', '201000002', '1050010001'),
 (FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyyMMdd'), '141000', '50000004', '0100', '', '', '50001', '', '00', 55000, '국내전용카드', '201000002', '1050010001'),
 (FORMATDATETIME(DATEADD('DAY', -40, CURRENT_DATE), 'yyyyMMdd'), '160500', '50000005', '0100', '', '', '50001', '', '00', 20000, '비자카드', '201000002', '1050010001'),
 (FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyyMMdd'), '111100', '50000006', '0100', '', '', '50003', '', '00', 88000, '비자카드', '201000003', '1050010003');

-- collection kinds (findCardCdName) and the ERP's collections other than by card (cash, bills); card collections come
-- from SFEP_CARD. USERID is who collected.
INSERT INTO SFEB_CODE VALUES ('COLLCD', '01', '현금', 1), ('COLLCD', '02', '카드', 2), ('COLLCD', '03', '어음', 3);
CREATE TABLE EAI_COLL (BLDAT VARCHAR(8), CD VARCHAR(2), KUNNR VARCHAR(10), KUNNZ VARCHAR(10) DEFAULT '', WRBTR BIGINT, ZFBDT VARCHAR(8) DEFAULT '',
  USERID VARCHAR(20), SGTXT VARCHAR(100) DEFAULT '');
INSERT INTO EAI_COLL VALUES
 (FORMATDATETIME(DATEADD('DAY', -6, CURRENT_DATE), 'yyyyMMdd'), '01', '50001', '', 500000, '', '201000002', '현금 수금'),
 (FORMATDATETIME(DATEADD('DAY', -4, CURRENT_DATE), 'yyyyMMdd'), '03', '50001', '59001', 2000000, FORMATDATETIME(DATEADD('DAY', 56, CURRENT_DATE), 'yyyyMMdd'), '201000002', '약속어음'),
 (FORMATDATETIME(DATEADD('DAY', -2, CURRENT_DATE), 'yyyyMMdd'), '01', '50002', '', 150000, '', '201000002', '현금 수금'),
 (FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyyMMdd'), '01', '50001', '', 70000, '', '201000001', '팀장 대리 수금'),
 (FORMATDATETIME(DATEADD('DAY', -5, CURRENT_DATE), 'yyyyMMdd'), '01', '50003', '', 90000, '', '201000003', '현금 수금');

-- what the server hands on
CREATE TABLE SFEP_MAIL (RECIPIENT VARCHAR(80), TR_GU VARCHAR(4), PERNR VARCHAR(40), CARD_AMT VARCHAR(20), HB_MM VARCHAR(2), CLIENT_NAME VARCHAR(60),
  CARD_NM VARCHAR(40), TR_DATE VARCHAR(30), OTR_DATE VARCHAR(30), PNO VARCHAR(12), DEMAON_MSG VARCHAR(10), CARD_NO VARCHAR(20),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE SFEP_SMS (EMPID VARCHAR(20), CSTMMOBILE VARCHAR(20), MSGCNT VARCHAR(200), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
