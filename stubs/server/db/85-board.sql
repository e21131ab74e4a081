-- Stand-in backend (see stubs/server/java/stub/server/StubServer.java): notices' attachments, notes (쪽지) between
-- the seed users, and the e-brochures (categories, products, PDF files, view log). Routes: routes/85-board.routes.
-- Files named here are seed files under stubs/server/upload/ (served at /upload/<path>).

-- attachments of SFEI_SSEP rows (notices and the SSEP boards): the file is /upload/ssep/<SSEP_FILE_NAME>
CREATE TABLE IF NOT EXISTS SFEI_SSEPFILE (SSEP_TYPE VARCHAR(20), SSEP_SEQ INT, SSEP_FILE_SEQ INT, SSEP_FILE_NAME VARCHAR(200),
  SSEP_FILE_REALNAME VARCHAR(200), SSEP_FILE_SIZE INT, SSEP_FILE_URL VARCHAR(300), SSEP_IMG_SEQ INT DEFAULT 0,
  CREATED VARCHAR(14), CREATEDBY VARCHAR(40));

INSERT INTO SFEI_SSEP (SSEP_TYPE, SSEP_TITLE, SSEP_CONTENTS, CREATED, CREATEDBY) VALUES
 ('NOTICE', '영업 자료 배포 안내', '<p>이번 달 영업 자료를 첨부합니다.</p><p>내려받아 확인해 주세요.</p>', FORMATDATETIME(DATEADD('DAY', -5, CURRENT_DATE), 'yyyyMMdd'), '영업지원팀'),
 ('NOTICE', '제품 교육 자료 안내', '<p>제품 교육 자료와 일정표입니다.</p>', FORMATDATETIME(DATEADD('DAY', -20, CURRENT_DATE), 'yyyyMMdd'), '교육팀');
INSERT INTO SFEI_SSEPFILE (SSEP_TYPE, SSEP_SEQ, SSEP_FILE_SEQ, SSEP_FILE_NAME, SSEP_FILE_REALNAME, SSEP_FILE_SIZE, SSEP_FILE_URL, CREATED, CREATEDBY)
  SELECT 'NOTICE', SSEP_SEQ, 1, 'sales-guide.pdf', 'sales-guide.pdf', 605, '/upload/ssep/sales-guide.pdf', CREATED, CREATEDBY
  FROM SFEI_SSEP WHERE SSEP_TYPE = 'NOTICE' AND SSEP_TITLE = '영업 자료 배포 안내';
INSERT INTO SFEI_SSEPFILE (SSEP_TYPE, SSEP_SEQ, SSEP_FILE_SEQ, SSEP_FILE_NAME, SSEP_FILE_REALNAME, SSEP_FILE_SIZE, SSEP_FILE_URL, CREATED, CREATEDBY)
  SELECT 'NOTICE', SSEP_SEQ, 1, 'product-training.pdf', 'product-training.pdf', 610, '/upload/ssep/product-training.pdf', CREATED, CREATEDBY
  FROM SFEI_SSEP WHERE SSEP_TYPE = 'NOTICE' AND SSEP_TITLE = '제품 교육 자료 안내';
INSERT INTO SFEI_SSEPFILE (SSEP_TYPE, SSEP_SEQ, SSEP_FILE_SEQ, SSEP_FILE_NAME, SSEP_FILE_REALNAME, SSEP_FILE_SIZE, SSEP_FILE_URL, CREATED, CREATEDBY)
  SELECT 'NOTICE', SSEP_SEQ, 2, 'training schedule.pdf', 'training schedule.pdf', 611, '/upload/ssep/training schedule.pdf', CREATED, CREATEDBY
  FROM SFEI_SSEP WHERE SSEP_TYPE = 'NOTICE' AND SSEP_TITLE = '제품 교육 자료 안내';

-- notes: one row per receiver; MSG_DATE is the send date the sender chose (yyyyMMdd, shown to the receiver from that
-- day on), MSG_SEQ numbers every row; RECEIVE_GBN 1 = read; *_DEL_GBN 1 = gone from that side's box
CREATE TABLE SFEI_MSG (MSG_SEQ INT AUTO_INCREMENT PRIMARY KEY, MSG_DATE VARCHAR(8), SENDERID VARCHAR(20), RECEIVERID VARCHAR(20),
  MSG_CONTENTS VARCHAR(4000), RECEIVE_GBN CHAR(1) DEFAULT '0', RECEIVER_DEL_GBN CHAR(1) DEFAULT '0', SENDER_DEL_GBN CHAR(1) DEFAULT '0',
  SEND_DTTM VARCHAR(16) DEFAULT '', RECEIVE_DATE VARCHAR(16) DEFAULT '', SENDER_DEL_DTTM VARCHAR(16) DEFAULT '', RECEIVEER_DEL_DTTM VARCHAR(16) DEFAULT '');
INSERT INTO SFEI_MSG (MSG_DATE, SENDERID, RECEIVERID, MSG_CONTENTS, RECEIVE_GBN, SEND_DTTM, RECEIVE_DATE) VALUES
 (FORMATDATETIME(DATEADD('DAY', -6, CURRENT_DATE), 'yyyyMMdd'), '201000004', '201000003', '지난달 판촉 결과 공유합니다.', '1',
   FORMATDATETIME(DATEADD('DAY', -6, CURRENT_DATE), 'yyyy.MM.dd') || ' 14:00', FORMATDATETIME(DATEADD('DAY', -6, CURRENT_DATE), 'yyyy.MM.dd') || ' 15:10'),
 (FORMATDATETIME(DATEADD('DAY', -4, CURRENT_DATE), 'yyyyMMdd'), '201000001', '201000003', '교육 일정 확인 바랍니다.', '1',
   FORMATDATETIME(DATEADD('DAY', -4, CURRENT_DATE), 'yyyy.MM.dd') || ' 09:10', FORMATDATETIME(DATEADD('DAY', -4, CURRENT_DATE), 'yyyy.MM.dd') || ' 10:00'),
 (FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyyMMdd'), '201000003', '201000001', '강남병원 방문 결과 보고드립니다.', '1',
   FORMATDATETIME(DATEADD('DAY', -3, CURRENT_DATE), 'yyyy.MM.dd') || ' 17:30', FORMATDATETIME(DATEADD('DAY', -2, CURRENT_DATE), 'yyyy.MM.dd') || ' 08:40'),
 (FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyyMMdd'), '201000002', '201000001', '주간 보고 확인 부탁드립니다.', '0',
   FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy.MM.dd') || ' 18:00', ''),
 (FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyyMMdd'), '201000001', '201000002', '신제품 디테일 자료를 확인하세요.', '0',
   FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy.MM.dd') || ' 18:10', ''),
 (FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyyMMdd'), '201000004', '201000003', '부산 지역 판촉물 공유합니다.', '0',
   FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy.MM.dd') || ' 11:20', ''),
 (FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '201000001', '201000004', '월말 실적 마감 일정 안내드립니다.', '0',
   FORMATDATETIME(CURRENT_DATE, 'yyyy.MM.dd') || ' 08:00', '');

-- e-brochures: the categories under the three fixed groups 601001 처방의약품 / 601002 일반의약품 / 601003 메디컬뷰티 are
-- code lists named after the group (CODE_VALUE = LCODE); each brochure belongs to a category (LCODE) and a product
-- (BROCH_KIND code, BROCH_ITEM name); its PDF is /upload/brochure/<BROCH_FILE_REALNAME>
INSERT INTO SFEB_CODE VALUES
 ('601001', 'PH001', '순환기', 1), ('601002', 'PH002', '소화기', 1), ('601002', 'PH003', '호흡기', 2), ('601003', 'BT001', '스킨케어', 1);
CREATE TABLE SFEI_BROCHURE (BROCHID INT AUTO_INCREMENT PRIMARY KEY, LCODE VARCHAR(10), BROCH_KIND VARCHAR(18), BROCH_ITEM VARCHAR(60),
  BROCH_NAME VARCHAR(200), BROCH_TYPE VARCHAR(10) DEFAULT 'PDF', BROCH_FILE_URL VARCHAR(300), BROCH_FILE_REALNAME VARCHAR(200), BROCH_FILE_SIZE INT,
  USE_GBN CHAR(1) DEFAULT '1', CREATEDBY VARCHAR(20) DEFAULT 'admin', CREATED VARCHAR(14));
INSERT INTO SFEI_BROCHURE (LCODE, BROCH_KIND, BROCH_ITEM, BROCH_NAME, BROCH_FILE_URL, BROCH_FILE_REALNAME, BROCH_FILE_SIZE, CREATED) VALUES
 ('PH001', 'M1001', '혈압정 10mg', '혈압정 10mg 제품 브로셔', '/upload/brochure/bp-tab-10.pdf', 'bp-tab-10.pdf', 609, FORMATDATETIME(DATEADD('MONTH', -2, CURRENT_DATE), 'yyyyMMdd')),
 ('PH001', 'M1002', '혈압정 20mg', '혈압정 20mg 제품 브로셔', '/upload/brochure/bp-tab-20.pdf', 'bp-tab-20.pdf', 609, FORMATDATETIME(DATEADD('MONTH', -2, CURRENT_DATE), 'yyyyMMdd')),
 ('PH003', 'M3001', '기침 시럽', '기침 시럽 복약 안내', '/upload/brochure/cough-syrup.pdf', 'cough-syrup.pdf', 594, FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMMdd')),
 ('BT001', 'B1001', '보습 크림', '보습 크림 제품 소개', '/upload/brochure/moist-cream.pdf', 'moist-cream.pdf', 597, FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMMdd'));
-- who viewed which brochure (BROCH_LOG_TYPE V = view)
CREATE TABLE SFEI_BROCHLOG (BROCHID INT, USERID VARCHAR(20), BROCH_LOG_TYPE VARCHAR(2), CREATEDBY VARCHAR(20), CREATED VARCHAR(14));
