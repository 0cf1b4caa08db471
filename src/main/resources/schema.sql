-- 프레임워크 테이블 (H2, MySQL 모드)

-- 요청 토큰
CREATE TABLE op_token (
	request_token VARCHAR(64) NOT NULL PRIMARY KEY,
	request_type VARCHAR(50) NOT NULL,
	remote_addr VARCHAR(50),
	created_date TIMESTAMP NOT NULL
);

-- 시퀀스 (키별 마지막 발급 번호)
CREATE TABLE op_sequence (
	sequence_key VARCHAR(50) NOT NULL PRIMARY KEY,
	sequence_id BIGINT NOT NULL
);

-- 공통코드
CREATE TABLE op_code (
	code_type VARCHAR(50) NOT NULL,
	id VARCHAR(50) NOT NULL,
	language VARCHAR(10) NOT NULL,
	label VARCHAR(200),
	detail VARCHAR(1000),
	ordering INT DEFAULT 0 NOT NULL,
	use_flag CHAR(1) DEFAULT 'Y' NOT NULL,
	PRIMARY KEY (code_type, id, language)
);

-- 메시지 (MessageFormat 패턴)
CREATE TABLE op_message (
	message_code VARCHAR(100) NOT NULL,
	language VARCHAR(10) NOT NULL,
	message_pattern VARCHAR(1000),
	PRIMARY KEY (message_code, language)
);

-- 회원 (로그인 실패 횟수, 로그인 시도일시 yyyyMMddHHmmss)
CREATE TABLE op_user (
	user_id BIGINT NOT NULL PRIMARY KEY,
	login_id VARCHAR(100) NOT NULL UNIQUE,
	password VARCHAR(255) NOT NULL,
	user_name VARCHAR(100),
	email VARCHAR(255),
	login_fail_count INT DEFAULT 0 NOT NULL,
	login_try_date VARCHAR(14),
	created_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- 회원별 권한
CREATE TABLE op_user_role (
	user_id BIGINT NOT NULL,
	authority VARCHAR(50) NOT NULL,
	PRIMARY KEY (user_id, authority)
);

-- 관리자 (권한 하나, 패스워드 유형 T: 임시, 만료일 yyyyMMdd)
CREATE TABLE op_manager (
	manager_id BIGINT NOT NULL PRIMARY KEY,
	login_id VARCHAR(100) NOT NULL UNIQUE,
	password VARCHAR(255) NOT NULL,
	manager_name VARCHAR(100),
	authority VARCHAR(50) DEFAULT 'ROLE_OPMANAGER' NOT NULL,
	password_type CHAR(1),
	password_expired_date VARCHAR(8),
	login_fail_count INT DEFAULT 0 NOT NULL,
	login_try_date VARCHAR(14)
);

-- 입점사 사용자
CREATE TABLE op_seller_user (
	seller_user_id BIGINT NOT NULL PRIMARY KEY,
	login_id VARCHAR(100) NOT NULL UNIQUE,
	password VARCHAR(255) NOT NULL,
	user_name VARCHAR(100),
	authority VARCHAR(50) DEFAULT 'ROLE_SELLER' NOT NULL,
	password_type CHAR(1),
	password_expired_date VARCHAR(8),
	login_fail_count INT DEFAULT 0 NOT NULL,
	login_try_date VARCHAR(14)
);

-- 권한 (authority, role_name) 과 권한 계층 (role_parent_id > role_id)
CREATE TABLE op_role (
	role_id VARCHAR(50),
	role_parent_id VARCHAR(50),
	authority VARCHAR(50),
	role_name VARCHAR(100)
);

INSERT INTO op_role (role_id, role_parent_id, authority, role_name) VALUES ('ROLE_OPMANAGER', NULL, 'ROLE_OPMANAGER', '관리자');
INSERT INTO op_role (role_id, role_parent_id, authority, role_name) VALUES ('ROLE_USER', 'ROLE_OPMANAGER', 'ROLE_USER', '회원');
INSERT INTO op_role (role_id, role_parent_id, authority, role_name) VALUES ('ROLE_SELLER', NULL, 'ROLE_SELLER', '입점사');

-- 권한별 메뉴
CREATE TABLE op_menu_right (
	menu_right_id INT AUTO_INCREMENT,
	authority VARCHAR(50) NOT NULL,
	menu_id INT NOT NULL,
	PRIMARY KEY (authority, menu_id)
);

-- ISMS 설정
CREATE TABLE op_config_isms (
	isms_key VARCHAR(50) NOT NULL PRIMARY KEY,
	isms_value VARCHAR(255),
	use_yn CHAR(1) DEFAULT 'Y' NOT NULL
);

INSERT INTO op_config_isms (isms_key, isms_value, use_yn) VALUES ('FAIL_PASSWORD_COUNT', '5', 'Y');
INSERT INTO op_config_isms (isms_key, isms_value, use_yn) VALUES ('LOCK_TIME_PASSWORD', '30', 'Y');
INSERT INTO op_config_isms (isms_key, isms_value, use_yn) VALUES ('SESSION_TIMEOUT_MANAGER', '30', 'Y');
INSERT INTO op_config_isms (isms_key, isms_value, use_yn) VALUES ('SESSION_TIMEOUT_USER', '60', 'Y');

-- 업로드 파일 (file_path: 업로드 폴더 기준 저장 폴더, created_date: yyyyMMdd)
CREATE TABLE op_file (
	file_id INT NOT NULL PRIMARY KEY,
	ref_code VARCHAR(100),
	ref_id INT NOT NULL DEFAULT 0,
	file_path VARCHAR(255) NOT NULL,
	file_name VARCHAR(255) NOT NULL,
	description VARCHAR(255),
	ordering INT NOT NULL DEFAULT 0,
	use_encrypt VARCHAR(10),
	created_date VARCHAR(8) NOT NULL
);

-- 임시 업로드 파일 (ref_code: 요청 토큰)
CREATE TABLE op_file_temp (
	file_id INT NOT NULL PRIMARY KEY,
	ref_code VARCHAR(100),
	ref_id INT NOT NULL DEFAULT 0,
	file_path VARCHAR(255) NOT NULL,
	file_name VARCHAR(255) NOT NULL,
	description VARCHAR(255),
	ordering INT NOT NULL DEFAULT 0,
	use_encrypt VARCHAR(10),
	created_date VARCHAR(8) NOT NULL
);
