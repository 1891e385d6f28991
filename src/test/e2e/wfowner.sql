-- Workflow browser tests (test.sh loads it): app WFOWNER on table WFOWNER, whose entity (Wfowner) and page
-- (~./wfowner.xul) Jetty finds in target/e2e.jar; its options, ADMIN's rights; a second labor WFL2.
SET NAMES utf8mb4;
CREATE TABLE wfowner (ID BIGINT PRIMARY KEY, STATUS VARCHAR(20), STATUSDATE DATETIME);
INSERT INTO ibstables (ID, TABLENAME, CLASSNAME, SERVICENAME, DESCRIPTION, CHANGED, AUTHLEVEL, ISSYSTEM, LOGENABLE, RESTOREDATA, USERDEFINED)
SELECT MAX(ID) + 1, 'WFOWNER', 'obvilor.business.workflow.Wfowner', 'obvilor.system.IBOBaseImpl', '工作流测试', 'N', '系统级', '否', '否', 'N', 'Y' FROM ibstables;
INSERT INTO ibstablecols (ID, TABLENAME, COLNAME, LISTNAME) SELECT COALESCE(MAX(ID), 0) + 1, 'WFOWNER', 'STATUS', 'STATUSLIST' FROM ibstablecols;
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) SELECT MAX(ID) + 1, 'WFOWNER', '工作流测试', 'WFOWNER', '~./wfowner.xul', 'APP' FROM ibsapps;
INSERT INTO labor (ID, LABORNUM, DISPLAYNAME) SELECT MAX(ID) + 1, 'WFL2', '流程测试人员' FROM labor;
SET @id = (SELECT MAX(ID) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, POSITION, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'WFOWNER', '工作流测试', 'APP', 'MODULE', 'IBSSYS', 90, 'Y'),
(@id:=@id+1, 'WFOWNER', 'ADD', '新增', 'OPTION', 'APPTOOL', NULL, 1, 'Y'),
(@id:=@id+1, 'WFOWNER', 'SAVE', '保存', 'OPTION', 'APPTOOL', NULL, 2, 'Y'),
(@id:=@id+1, 'WFOWNER', 'WORKFLOW', '发送', 'OPTION', 'APPTOOL', NULL, 6, 'Y'),
(@id:=@id+1, 'WFOWNER', 'VIEWWFINFO', '流程信息', 'OPTION', 'APPMENU', NULL, 1, 'Y');
SET @id = (SELECT MAX(ID) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE) SELECT @id:=@id+1, 'ADMIN', 'WFOWNER', 'READ'
UNION ALL SELECT @id:=@id+1, 'ADMIN', 'WFOWNER', KEYVALUE FROM ibsmenus WHERE MODULEAPP = 'WFOWNER';
