-- The two tables that the DAOs in jp.co.velralio.jmo.dao read, under the names in JMO_TABLE_Cache.properties.

-- Role detail: per classify id, action and info id, the authority level.
CREATE TABLE ROL_DET (
    ROD_CLASSIFY_ID   VARCHAR(10)  NOT NULL,
    ROD_CLASSIFY_NAME VARCHAR(100),
    ROD_ACTION_ID     VARCHAR(20)  NOT NULL,
    ROD_ACTION_NAME   VARCHAR(100),
    ROD_INFO_ID       VARCHAR(20)  NOT NULL,
    ROD_INFO_NAME     VARCHAR(100),
    ROD_LEVEL_ID      VARCHAR(10),
    ROD_LEVEL_NAME    VARCHAR(100),
    PRIMARY KEY (ROD_CLASSIFY_ID, ROD_ACTION_ID, ROD_INFO_ID)
);

-- Use map: which info ids each related system (relate id) uses.
CREATE TABLE USE_MAP (
    USM_INFO_ID   VARCHAR(20) NOT NULL,
    USM_RELATE_ID VARCHAR(3)  NOT NULL,
    PRIMARY KEY (USM_INFO_ID, USM_RELATE_ID)
);
