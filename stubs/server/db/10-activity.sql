-- Stand-in backend (see stubs/server/java/stub/server/StubServer.java): daily activities (plans, results, look-ups)
-- and the client/customer pickers. Plan and result code lists, the columns these screens need on the shared tables,
-- and seed rows of their own: client ids 106xxx (numeric: ConInsert sends Integer.parseInt(CLIENTID)), customers
-- 16xx, ACT_SEQ 61 and up.

-- plans: CODE_VALUE P = products must be chosen (ActInsertMulti), X = no check against the client's point (ConInsert);
-- plans whose code starts with 001A need the consultation text
CREATE TABLE SFEA_PLAN_CODE (CODE VARCHAR(10) PRIMARY KEY, CODE_FULLNAME VARCHAR(60), CODE_VALUE VARCHAR(1) DEFAULT '', SORT_SEQ INT);
INSERT INTO SFEA_PLAN_CODE VALUES ('P01', '제품 디테일', 'P', 1), ('P02', '학술 정보 제공', '', 2), ('P03', '전화 상담', 'X', 3),
 ('001A01', '신제품 설명회', 'P', 4);
-- the results each plan may end in (ActResultPopup)
CREATE TABLE SFEA_RESULT_CODE (ACT_PLAN VARCHAR(10), CODE VARCHAR(10), CODE_FULLNAME VARCHAR(60), SORT_SEQ INT, PRIMARY KEY (ACT_PLAN, CODE));
INSERT INTO SFEA_RESULT_CODE VALUES ('P01', 'R01', '디테일 완료', 1), ('P01', 'R02', '부재', 2), ('P02', 'R01', '정보 제공 완료', 1),
 ('P02', 'R02', '일정 변경', 2), ('P03', 'R01', '통화 완료', 1), ('P03', 'R02', '통화 실패', 2), ('001A01', 'R01', '설명회 완료', 1);

-- ISCALL O = a call-along row (kept, read-only, when its owner modifies the day); REG_KEY marks the rows a request
-- works on (new, copied, to delete) and is cleared before the request ends
ALTER TABLE SFEA_ACT ADD COLUMN IF NOT EXISTS ISCALL CHAR(1) DEFAULT 'X';
ALTER TABLE SFEA_ACT ADD COLUMN IF NOT EXISTS REG_KEY VARCHAR(40) DEFAULT '';

-- clients: the radius (metres) around the reference point LATITUDE/LONGITUDE inside which a call may be recorded;
-- and, as 30-chart.sql defines them (type: code list 102), the columns the client pickers show
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS RADIUS INT DEFAULT 300;
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS DP_NAME VARCHAR(40) DEFAULT '';
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS CLIENT_TYPE VARCHAR(6) DEFAULT '102001';
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS DOCTOR_NUM INT DEFAULT 0;
ALTER TABLE SFEM_CLIENT ADD COLUMN IF NOT EXISTS BED_QTY INT DEFAULT 0;
-- customers: position, clinic, kind, and the profile the pickers show (each column holds its name, as 70-info's code lists do)
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS POSITION VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS CLINIC VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS CSTMR_GBN VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS POTENTIAL VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS EARNING VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS OPPORTUNITY VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS TENDENCY VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS DISC VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS MASLOW VARCHAR(100) DEFAULT '';
ALTER TABLE SFEC_CSTMR ADD COLUMN IF NOT EXISTS CSTMR_STATUS VARCHAR(100) DEFAULT '';

-- position checks made where a mock-location app is installed (setGpsCheck)
CREATE TABLE SFEA_GPS_CHECK (USERID VARCHAR(20), CLIENTID VARCHAR(10), CREATED VARCHAR(14));

INSERT INTO SFEM_CLIENT (CLIENTID, CLIENT_NAME, CLIENT_GBN, ADDRESS, CLIENT_USERID, BLOCK, LATITUDE, LONGITUDE, RADIUS, DP_NAME, DOCTOR_NUM, BED_QTY) VALUES
 ('106001', '역삼정형외과', '101003', '서울시 강남구 역삼동 11', '201000002', 'B101', '37.5010', '127.0370', 300, '서의사', 2, 0),
 ('106002', '삼성종합병원', '101001', '서울시 강남구 삼성동 12', '201000002', 'B101', '37.5110', '127.0610', 500, '문병원장', 120, 800),
 ('106003', '선릉내과의원', '101003', '서울시 강남구 대치동 13', '201000002', 'B101', '37.5045', '127.0490', 1000, '임원장', 1, 0),
 ('106004', '서초연세의원', '101003', '서울시 서초구 서초동 14', '201000003', 'B102', '', '', 300, '조원장', 1, 0);
INSERT INTO SFEC_CSTMR (CSTMRID, CSTMR_NAME, CLIENTID, CSTMR_USERID, CSTMR_GRADE, POSITION, CLINIC, CSTMR_GBN, POTENTIAL, EARNING,
  OPPORTUNITY, TENDENCY, DISC, MASLOW, CSTMR_STATUS) VALUES
 (1601, '서의사', '106001', '201000002', 'A', '원장', '정형외과', '의사', '상', '중', '사용', '분석형', 'C', '존경', '활성'),
 (1602, '문과장', '106002', '201000002', 'S', '과장', '내과', '의사', '상', '상', '시도', '주도형', 'D', '자아실현', '활성'),
 (1603, '임원장', '106003', '201000002', 'B', '원장', '내과', '의사', '중', '하', '관심', '친화형', 'I', '소속', '활성'),
 (1604, '조원장', '106004', '201000003', 'A', '원장', '가정의학과', '의사', '중', '중', '시도', '안정형', 'S', '안전', '활성');

-- today: three plans of 201000002 (one with the leader as companion, whose call-along row the leader has; one at the
-- general hospital 106002), and a call of 201000003 with its result, position and consultation; in three days, a plan
-- of 201000003
INSERT INTO SFEA_ACT (ACT_DATE, ACT_USERID, ACT_SEQ, ACT_GBN, CLIENTID, CSTMRID, COMPANIONID, ACT_PLAN, ACT_RESULT, ACT_DTTM, LATITUDE, LONGITUDE,
  CSLT_CTNT, ISCALL, CREATEDBY, CREATED) VALUES
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000002', 61, '0', '106001', '1601', '201000001', 'P01', '', '', '', '', '', 'X', '201000002', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd')),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000002', 62, '0', '106003', '1603', '', 'P02', '', '', '', '', '', 'X', '201000002', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd')),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000002', 63, '0', '106002', '1602', '', 'P02', '', '', '', '', '', 'X', '201000002', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd')),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000001', 61, '0', '106001', '1601', '', 'P01', '', '', '', '', '', 'O', '201000002', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd')),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000003', 61, '0', '106004', '1604', '', 'P01', 'R01', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd') || '103000',
  '37.4920', '127.0120', '재고 확인, 다음 주 재방문', 'X', '201000003', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd')),
 (FORMATDATETIME(DATEADD('DAY', 3, CURRENT_DATE), 'yyyyMMdd'), '201000003', 61, '0', '106004', '1604', '', 'P02', '', '', '', '', '', 'X', '201000003', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'));
INSERT INTO SFEA_PROD VALUES
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000002', 61, 'PH001'), (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000001', 61, 'PH001'),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000003', 61, 'PH002');
