-- Tables that the jOOQ repositories (com.calnelor.repository, com.calnelor.jooq) use.
-- Run after Hibernate's ddl-auto (spring.jpa.defer-datasource-initialization=true), on every start:
-- every statement must be repeatable.

-- bss_tenant: mapped by the JPA entity Tenant as well (Hibernate creates it first);
-- the jOOQ table BssTenant reads further columns, added here when missing.
CREATE TABLE IF NOT EXISTS bss_tenant (
    tenant_id        BIGINT       NOT NULL,
    tenant_name      VARCHAR(255) NOT NULL,
    tenant_code      VARCHAR(255) NOT NULL,
    tenant_desc      VARCHAR(255) NULL,
    operate_reason   VARCHAR(255) NULL,
    settled_origin   VARCHAR(255) NULL,
    tenant_logo      VARCHAR(255) NULL,
    status           INT          NOT NULL,
    status_time      DATETIME(6)  NULL,
    create_user_id   VARCHAR(255) NULL,
    create_user_name VARCHAR(255) NULL,
    create_time      DATETIME(6)  NULL,
    update_user_id   VARCHAR(255) NULL,
    update_user_name VARCHAR(255) NULL,
    update_time      DATETIME(6)  NULL,
    PRIMARY KEY (tenant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '租户表';

ALTER TABLE bss_tenant
    ADD COLUMN IF NOT EXISTS tenant_logo      VARCHAR(255) NULL,
    ADD COLUMN IF NOT EXISTS status_time      DATETIME(6)  NULL,
    ADD COLUMN IF NOT EXISTS create_user_id   VARCHAR(255) NULL,
    ADD COLUMN IF NOT EXISTS create_user_name VARCHAR(255) NULL,
    ADD COLUMN IF NOT EXISTS create_time      DATETIME(6)  NULL,
    ADD COLUMN IF NOT EXISTS update_user_id   VARCHAR(255) NULL,
    ADD COLUMN IF NOT EXISTS update_user_name VARCHAR(255) NULL,
    ADD COLUMN IF NOT EXISTS update_time      DATETIME(6)  NULL;

-- sso_conf: one table for the JPA entity com.calnelor.entity.SsoConf and the jOOQ table SsoConf.
-- It carries the union of both column sets; every column but id is nullable, so that either side
-- can insert a row without the other side's columns.
CREATE TABLE IF NOT EXISTS sso_conf (
    id                          BIGINT       NOT NULL,
    name                        VARCHAR(255) NULL COMMENT '名称',
    tenant_id                   BIGINT       NULL COMMENT '租户id',
    protocol_type               VARCHAR(255) NULL COMMENT '协议类型',
    status                      INT          NULL COMMENT '状态',
    authorize_url               VARCHAR(255) NULL COMMENT 'SSO 认证接口地址',
    callback_url                VARCHAR(255) NULL COMMENT 'SSO 认证通过后回调接口地址',
    callback_redirect_uri       VARCHAR(255) NULL COMMENT 'SSO 认证通过后回调跳转地址',
    certificate                 TEXT         NULL COMMENT '认证证书',
    extend_config               TEXT         NULL COMMENT '扩展配置',
    saml_authn_request          TEXT         NULL COMMENT 'SAML AuthnRequest 标签',
    login_off_url               VARCHAR(255) NULL COMMENT '登出跳转地址',
    user_info_url               VARCHAR(255) NULL COMMENT '获取用户信息地址',
    redirect_url                VARCHAR(255) NULL,
    authorization_code_url      VARCHAR(255) NULL,
    authorization_code_header   VARCHAR(255) NULL,
    authorization_code_params   VARCHAR(255) NULL,
    authorization_code_response VARCHAR(255) NULL,
    user_info_header            VARCHAR(255) NULL,
    user_info_params            VARCHAR(255) NULL,
    user_info_response          VARCHAR(255) NULL,
    created_by                  VARCHAR(255) NULL COMMENT '创建人',
    created_at                  DATETIME(6)  NULL COMMENT '创建时间',
    modified_by                 VARCHAR(255) NULL COMMENT '修改人',
    modified_at                 DATETIME(6)  NULL COMMENT '修改时间',
    PRIMARY KEY (id),
    KEY idx_sso_conf_tenant_id (tenant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'SSO 配置表';

-- columns only the jOOQ side maps: missing when Hibernate created sso_conf from the entity
ALTER TABLE sso_conf
    ADD COLUMN IF NOT EXISTS name                  VARCHAR(255) NULL COMMENT '名称',
    ADD COLUMN IF NOT EXISTS callback_url          VARCHAR(255) NULL COMMENT 'SSO 认证通过后回调接口地址',
    ADD COLUMN IF NOT EXISTS callback_redirect_uri VARCHAR(255) NULL COMMENT 'SSO 认证通过后回调跳转地址',
    ADD COLUMN IF NOT EXISTS certificate           TEXT         NULL COMMENT '认证证书',
    ADD COLUMN IF NOT EXISTS extend_config         TEXT         NULL COMMENT '扩展配置',
    ADD COLUMN IF NOT EXISTS saml_authn_request    TEXT         NULL COMMENT 'SAML AuthnRequest 标签';

CREATE TABLE IF NOT EXISTS cloudshell_task (
    id                    BIGINT       NOT NULL,
    description           VARCHAR(64)  NOT NULL DEFAULT '',
    source_tenant_code    VARCHAR(50)  NOT NULL DEFAULT '',
    source_tenant_name    VARCHAR(255) NOT NULL DEFAULT '',
    target_tenant_code    VARCHAR(50)  NOT NULL DEFAULT '',
    target_tenant_name    VARCHAR(255) NOT NULL DEFAULT '',
    create_task_user_id   BIGINT       NOT NULL,
    create_task_user_name VARCHAR(255) NOT NULL DEFAULT '0',
    create_time           DATETIME(6)  NOT NULL DEFAULT CURRENT_TIMESTAMP(6),
    status                TINYINT      NOT NULL DEFAULT 0 COMMENT '任务状态, TaskStatus 的序号',
    heartbeat             BIGINT       NOT NULL DEFAULT 0 COMMENT '执行者最近一次心跳 (毫秒时间戳)',
    runner                VARCHAR(32)  NOT NULL DEFAULT '-' COMMENT '执行者',
    pc                    BIGINT       NOT NULL DEFAULT 0 COMMENT '处理进度',
    PRIMARY KEY (id),
    KEY idx_cloudshell_task_runner_status (runner, status),
    KEY idx_cloudshell_task_target_tenant (target_tenant_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS cloudshell_task_design_schemes (
    id                 BIGINT   NOT NULL,
    task_id            BIGINT   NOT NULL,
    target             TINYINT  NOT NULL DEFAULT 0 COMMENT '方案类型, DesignSchemeType 的序号',
    design_end_time    BIGINT   NOT NULL DEFAULT 0,
    execution_end_time BIGINT   NOT NULL DEFAULT 0,
    schemes            LONGBLOB NOT NULL,
    PRIMARY KEY (id),
    KEY idx_cloudshell_task_design_schemes_task (task_id, target)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS cloudshell_task_operation (
    id        BIGINT   NOT NULL,
    task_id   BIGINT   NOT NULL,
    target    TINYINT  NOT NULL DEFAULT 0 COMMENT '操作对象, TaskOperationTarget 的序号',
    operation TINYINT  NOT NULL DEFAULT 0 COMMENT '操作类型, TaskOperationType 的序号',
    data      LONGBLOB NOT NULL,
    status    TINYINT  NOT NULL DEFAULT 0 COMMENT '执行状态, TaskOperationRunStatus 的序号',
    cause     TINYINT  NOT NULL DEFAULT 0 COMMENT '失败原因, TaskOperationFailureCause 的序号',
    PRIMARY KEY (id),
    KEY idx_cloudshell_task_operation_task (task_id, target)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS cloudshell_user_account_scheme_extra (
    id                                  BIGINT       NOT NULL COMMENT '主键id',
    scheme_id                           BIGINT       NOT NULL COMMENT '用户账号方案id',
    existing_user_id                    BIGINT       NULL COMMENT '已存在的用户id',
    existing_account_id                 BIGINT       NULL COMMENT '已存在的账号id',
    remote_user_name                    VARCHAR(255) NULL COMMENT '用户名',
    remote_user_code                    VARCHAR(255) NULL COMMENT '用户编码',
    remote_user_number                  VARCHAR(255) NULL COMMENT '用户编号',
    remote_user_phone                   VARCHAR(64)  NULL COMMENT '手机号',
    remote_user_sex                     INT          NULL COMMENT '性别',
    remote_user_email_addr              VARCHAR(255) NULL COMMENT '邮箱',
    remote_user_id_card                 VARCHAR(64)  NULL COMMENT '身份证号',
    remote_user_period_time             DATETIME(6)  NULL COMMENT '服务期',
    remote_user_work_tel                VARCHAR(64)  NULL COMMENT '工作电话',
    remote_contact_addr                 VARCHAR(255) NULL COMMENT '联系地址',
    remote_expired_date                 DATE         NULL COMMENT '有效期',
    remote_user_source_type             INT          NULL COMMENT '用户来源',
    remote_account_phone                VARCHAR(64)  NULL COMMENT '账号的手机号',
    remote_account_email                VARCHAR(255) NULL COMMENT '账号的邮箱号',
    remote_account_name                 VARCHAR(255) NULL COMMENT '账号名',
    remote_account_password             VARCHAR(255) NULL COMMENT '密码',
    remote_account_salt                 VARCHAR(255) NULL COMMENT '加密盐值',
    remote_account_change_password_flag INT          NULL COMMENT '是否初始化修改密码',
    remote_account_double_auth_flag     INT          NULL COMMENT '是否启用二步认证',
    remote_account_bind_auth_flag       INT          NULL COMMENT '是否绑定认证',
    remote_account_passwd_length        INT          NULL COMMENT '密码长度',
    remote_role_codes                   TEXT         NULL COMMENT '角色编码列表',
    remote_org_codes                    TEXT         NULL COMMENT '组织编码信息',
    remote_extend                       TEXT         NULL,
    remote_invoice                      TEXT         NULL COMMENT '开票信息',
    status                              TINYINT      NOT NULL DEFAULT 0 COMMENT '状态, UserAccountTemporaryStatus 的序号',
    PRIMARY KEY (id),
    KEY idx_cloudshell_user_account_scheme_extra_scheme (scheme_id, status)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户账号额外信息';

-- org_type (JPA entity OrgType): sys_org_struct.org_type stores the built-in types GROUP/COMPANY/NORMAL as 0/1/2,
-- so custom org type ids start above them (a lower value than the ids in use is ignored)
ALTER TABLE org_type AUTO_INCREMENT = 3;
