-- IBS rows the program needs to start and every screen needs to open
-- Seeded rows take ids below 1000; every table's IBSIDGEN row starts at 1000, so new ids follow them.
SET NAMES utf8mb4;
INSERT INTO ibsusers (ID, USERID, PASSWORD, LABORNUM, STATUS, ISSYSUSER, FAILEDLOGINS, PASWDEXPIRATION) VALUES (1, 'ADMIN', SHA2('admin', 256), 'ADMIN', '有效', '是', 0, '否');
INSERT INTO labor (ID, LABORNUM, DISPLAYNAME, EMPLOYEETYPE, ENABLED, NAVMENUTYPE, OTSCALE, OUTSIDE, PAYRATE) VALUES (1, 'ADMIN', '系统管理员', '正试员工', '是', '树形', 0, '否', 0);
INSERT INTO ibsgroups (ID, GRPNAME, DESCRIPTION, ALLSITE) VALUES (1, 'ADMIN', '系统管理员组', '是');
INSERT INTO ibsgroupusers (ID, GRPNAME, USERID) VALUES (1, 'ADMIN', 'ADMIN');
INSERT INTO ibssystem (ID, SYSTEMID, DESCRIPTION) VALUES (1, 'default', '默认系统');
INSERT INTO ibsportal (ID, PORTAL, DESCRIPTION, PORTCOLS, PORTROWS, ROWORCOL) VALUES (1, '默认门户', '默认门户', 1, 1, '否');
INSERT INTO ibsglobal (ID, IBSVAR, IBSVALUE, IBSVALUE2, IBSVALUE3, VARTYPE, DESCRIPTION) VALUES
(1, '数据库版本号', '1.0', NULL, NULL, '系统', '数据库版本号'),
(2, '系统版本', '1.0', NULL, NULL, '系统', '系统版本'),
(3, 'logcfg', 'info,stdout,R', '默认位置', '500,10', '内部', '系统运行日志配置'),
(4, 'webreportserver', '/ReportServer', NULL, NULL, '系统', '报表服务器地址');
INSERT INTO ibstables (ID, TABLENAME, CLASSNAME, SERVICENAME, DESCRIPTION, CHANGED, AUTHLEVEL, ISSYSTEM, LOGENABLE, RESTOREDATA, USERDEFINED) VALUES
(1, 'LABOR', 'obvilor.domain.corp.Labor', 'obvilor.system.IBOBaseImpl', '人员', 'N', '系统级', '是', '否', 'N', 'N'),
(2, 'CORPSITEAUTH', 'obvilor.domain.corp.Corpsiteauth', 'obvilor.system.IBOBaseImpl', '权限组地点授权', 'N', '系统级', '是', '否', 'N', 'N'),
(3, 'IBSAPPS', 'obvilor.domain.ibs.Ibsapps', 'obvilor.business.ibs.IbsappsImpl', '应用程序', 'N', '系统级', '是', '否', 'N', 'N'),
(4, 'IBSFLDSIG', 'obvilor.domain.ibs.Ibsfldsig', 'obvilor.business.ibs.IbsfldsigImpl', '字段签名', 'N', '系统级', '是', '否', 'N', 'N'),
(5, 'IBSFLDSIGLINE', 'obvilor.domain.ibs.Ibsfldsigline', 'obvilor.business.ibs.IbsfldsiglineImpl', '字段签名字段', 'N', '系统级', '是', '否', 'N', 'N'),
(6, 'IBSFLDSIGLIST', 'obvilor.domain.ibs.Ibsfldsiglist', 'obvilor.system.IBOBaseImpl', '字段签名子表', 'N', '系统级', '是', '否', 'N', 'N'),
(7, 'IBSGLOBAL', 'obvilor.domain.ibs.Ibsglobal', 'obvilor.business.ibs.IbsglobalImpl', '系统参数', 'N', '系统级', '是', '否', 'N', 'N'),
(8, 'IBSHELPS', 'obvilor.domain.ibs.Ibshelps', 'obvilor.business.ibs.IbshelpsImpl', '帮助', 'N', '系统级', '是', '否', 'N', 'N'),
(9, 'IBSIDGEN', 'obvilor.domain.ibs.Ibsidgen', 'obvilor.system.IBOBaseImpl', 'ID生成器', 'N', '系统级', '是', '否', 'N', 'N'),
(10, 'IBSINSKEY', 'obvilor.domain.ibs.Ibsinskey', 'obvilor.system.IBOBaseImpl', '系统主键控制', 'N', '系统级', '是', '否', 'N', 'N'),
(11, 'IBSLANG', 'obvilor.domain.ibs.Ibslang', 'obvilor.system.IBOBaseImpl', '多语言', 'N', '系统级', '是', '否', 'N', 'N'),
(12, 'IBSLIST', 'obvilor.domain.ibs.Ibslist', 'obvilor.business.ibs.IbslistImpl', '公共值列表', 'N', '系统级', '是', '否', 'N', 'N'),
(13, 'IBSLISTCOLMAP', 'obvilor.domain.ibs.Ibslistcolmap', 'obvilor.system.IBOBaseImpl', '动态值列表字段映射', 'N', '系统级', '是', '否', 'N', 'N'),
(14, 'IBSLISTTABLE', 'obvilor.domain.ibs.Ibslisttable', 'obvilor.system.IBOBaseImpl', '动态值列表', 'N', '系统级', '是', '否', 'N', 'N'),
(15, 'IBSLISTVALUE', 'obvilor.domain.ibs.Ibslistvalue', 'obvilor.system.IBOBaseImpl', '静态值列表', 'N', '系统级', '是', '否', 'N', 'N'),
(16, 'IBSMENUS', 'obvilor.domain.ibs.Ibsmenus', 'obvilor.business.ibs.IbsmenusImpl', '功能模块/应用程序菜单', 'N', '系统级', '是', '否', 'N', 'N'),
(17, 'IBSPORTAL', 'obvilor.domain.ibs.Ibsportal', 'obvilor.system.IBOBaseImpl', '客户门户', 'N', '系统级', '是', '否', 'N', 'N'),
(18, 'IBSPORTLETS', 'obvilor.domain.ibs.Ibsportlets', 'obvilor.system.IBOBaseImpl', '门户小部件', 'N', '系统级', '是', '否', 'N', 'N'),
(19, 'IBSQUERY', 'obvilor.domain.ibs.Ibsquery', 'obvilor.system.IBOBaseImpl', '查询定义', 'N', '系统级', '是', '否', 'N', 'N'),
(20, 'IBSRELATION', 'obvilor.domain.ibs.Ibsrelation', 'obvilor.system.IBOBaseImpl', '表之间关联关系', 'N', '系统级', '是', '否', 'N', 'N'),
(21, 'IBSREPORT', 'obvilor.domain.ibs.Ibsreport', 'obvilor.system.IBOBaseImpl', '报表', 'N', '系统级', '是', '否', 'N', 'N'),
(22, 'IBSRPTAUTH', 'obvilor.domain.ibs.Ibsrptauth', 'obvilor.system.IBOBaseImpl', '报表授权', 'N', '系统级', '是', '否', 'N', 'N'),
(23, 'IBSRPTPARAM', 'obvilor.domain.ibs.Ibsrptparam', 'obvilor.system.IBOBaseImpl', '报表参数', 'N', '系统级', '是', '否', 'N', 'N'),
(24, 'IBSSECURITY', 'obvilor.domain.ibs.Ibssecurity', 'obvilor.system.IBOBaseImpl', 'IP访问控制', 'N', '系统级', '是', '否', 'N', 'N'),
(25, 'IBSSERVICE', 'obvilor.domain.ibs.Ibsservice', 'obvilor.system.IBOBaseImpl', 'Web服务', 'N', '系统级', '是', '否', 'N', 'N'),
(26, 'IBSSESSION', 'obvilor.domain.ibs.Ibssession', 'obvilor.system.IBOBaseImpl', '在线用户', 'N', '系统级', '是', '否', 'N', 'N'),
(27, 'IBSSQLLOG', 'obvilor.domain.ibs.Ibssqllog', 'obvilor.system.IBOBaseImpl', 'SQL日志', 'N', '系统级', '是', '否', 'N', 'N'),
(28, 'IBSSYSTEM', 'obvilor.domain.ibs.Ibssystem', 'obvilor.business.ibs.IbssystemImpl', '子系统', 'N', '系统级', '是', '否', 'N', 'N'),
(29, 'IBSTABINDEX', 'obvilor.domain.ibs.Ibstabindex', 'obvilor.system.IBOBaseImpl', '表索引', 'N', '系统级', '是', '否', 'N', 'N'),
(30, 'IBSTABINDEXKEY', 'obvilor.domain.ibs.Ibstabindexkey', 'obvilor.system.IBOBaseImpl', '表索引字段', 'N', '系统级', '是', '否', 'N', 'N'),
(31, 'IBSTABLECOLS', 'obvilor.domain.ibs.Ibstablecols', 'obvilor.system.IBOBaseImpl', '表字段', 'N', '系统级', '是', '否', 'N', 'N'),
(32, 'IBSTABLECOLSCFG', 'obvilor.domain.ibs.Ibstablecolscfg', 'obvilor.system.IBOBaseImpl', '表字段配置', 'N', '系统级', '是', '否', 'N', 'N'),
(33, 'IBSTABLES', 'obvilor.domain.ibs.Ibstables', 'obvilor.business.ibs.IbstablesImpl', '数据表', 'N', '系统级', '是', '否', 'N', 'N'),
(34, 'IBSTREESEARCH', 'obvilor.domain.ibs.Ibstreesearch', 'obvilor.system.IBOBaseImpl', '树形查询', 'N', '系统级', '是', '否', 'N', 'N'),
(35, 'KPILINK', 'obvilor.domain.kpi.Kpilink', 'obvilor.system.IBOBaseImpl', '指标图形数据', 'N', '系统级', '是', '否', 'N', 'N'),
(36, 'KPIPICTURE', 'obvilor.domain.kpi.Kpipicture', 'obvilor.system.IBOBaseImpl', '指标图形', 'N', '系统级', '是', '否', 'N', 'N'),
(37, 'KPITARGET', 'obvilor.domain.kpi.Kpitarget', 'obvilor.system.IBOBaseImpl', 'KPI指标', 'N', '系统级', '是', '否', 'N', 'N'),
(38, 'SCHEDULTASK', 'obvilor.domain.schedultask.Schedultask', 'obvilor.business.ibs.SchedultaskImpl', '调度任务', 'N', '系统级', '是', '否', 'N', 'N'),
(39, 'MSGSENDER', 'obvilor.domain.smsg.Msgsender', 'obvilor.system.IBOBaseImpl', '消息发送', 'N', '系统级', '是', '否', 'N', 'N'),
(40, 'IBSAPPAUTH', 'obvilor.domain.user.Ibsappauth', 'obvilor.system.IBOBaseImpl', '应用授权', 'N', '系统级', '是', '否', 'N', 'N'),
(41, 'IBSGROUPS', 'obvilor.domain.user.Ibsgroups', 'obvilor.business.user.IbsgroupsImpl', '权限组', 'N', '系统级', '是', '否', 'N', 'N'),
(42, 'IBSGROUPUSERS', 'obvilor.domain.user.Ibsgroupusers', 'obvilor.system.IBOBaseImpl', '权限组用户', 'N', '系统级', '是', '否', 'N', 'N'),
(43, 'IBSUSERS', 'obvilor.domain.user.Ibsusers', 'obvilor.business.user.IbsusersImpl', '用户', 'N', '系统级', '是', '否', 'N', 'N'),
(44, 'WFACTION', 'obvilor.domain.workflow.Wfaction', 'obvilor.business.workflow.WfactionImpl', '工作流动作', 'N', '系统级', '是', '否', 'N', 'N'),
(45, 'WFACTIONLIST', 'obvilor.domain.workflow.Wfactionlist', 'obvilor.business.workflow.WfactionlistImpl', '动作链', 'N', '系统级', '是', '否', 'N', 'N'),
(46, 'WFASSIGNMENT', 'obvilor.domain.workflow.Wfassignment', 'obvilor.business.workflow.WfassignmentImpl', '工作流任务', 'N', '系统级', '是', '否', 'N', 'N'),
(47, 'WFASSIGNNOTIFY', 'obvilor.domain.workflow.Wfassignnotify', 'obvilor.business.workflow.WfassignnotifyImpl', '工作流通知', 'N', '系统级', '是', '否', 'N', 'N'),
(48, 'WFINSTANCE', 'obvilor.domain.workflow.Wfinstance', 'obvilor.business.workflow.WfinstanceImpl', '工作流实例', 'N', '系统级', '是', '否', 'N', 'N'),
(49, 'WFNODE', 'obvilor.domain.workflow.Wfnode', 'obvilor.business.workflow.WfnodeImpl', '工作流节点', 'N', '系统级', '是', '否', 'N', 'N'),
(50, 'WFPROCESS', 'obvilor.domain.workflow.Wfprocess', 'obvilor.business.workflow.WfprocessImpl', '工作流程', 'N', '系统级', '是', '否', 'N', 'N'),
(51, 'WFROLE', 'obvilor.domain.workflow.Wfrole', 'obvilor.business.workflow.WfroleImpl', '工作流角色', 'N', '系统级', '是', '否', 'N', 'N'),
(52, 'WFTASKASSIGN', 'obvilor.domain.workflow.Wftaskassign', 'obvilor.business.workflow.WftaskassignImpl', '节点任务分配', 'N', '系统级', '是', '否', 'N', 'N'),
(53, 'WFTASKNOTIFY', 'obvilor.domain.workflow.Wftasknotify', 'obvilor.business.workflow.WftasknotifyImpl', '节点任务通知', 'N', '系统级', '是', '否', 'N', 'N'),
(54, 'WFTRANS', 'obvilor.domain.workflow.Wftrans', 'obvilor.business.workflow.WftransImpl', '工作流任务跟踪', 'N', '系统级', '是', '否', 'N', 'N');
INSERT INTO ibsrelation (ID, RELNAME, PARENT, CHILD, RELTYPE, RELWHERE, DESCRIPTION) VALUES
(1, 'ibsmenusTable', 'IBSAPPS', 'IBSMENUS', '一对多', 'moduleapp=:app', '应用程序的菜单'),
(2, 'ibsrelationTable', 'IBSTABLES', 'IBSRELATION', '一对多', 'parent=:tablename', '表的关联关系'),
(3, 'ibstabindex', 'IBSTABLES', 'IBSTABINDEX', '一对多', 'tablename=:tablename', '表的索引'),
(4, 'ibstablecolsTable', 'IBSTABLES', 'IBSTABLECOLSCFG', '一对多', 'tablename=:tablename', '表的字段配置'),
(5, 'ibstabindexkey', 'IBSTABINDEX', 'IBSTABINDEXKEY', '一对多', 'tablename=:tablename and idxname=:idxname', '索引的字段'),
(6, 'wfdoaction', 'WFACTION', 'WFACTIONLIST', '一对多', 'actionid=:id', '动作执行的动作链'),
(7, 'wfassignmentall', 'WFINSTANCE', 'WFASSIGNMENT', '一对多', 'wfinstid=:id', '实例的全部任务'),
(8, 'wftrans', 'WFINSTANCE', 'WFTRANS', '一对多', 'wfinstid=:id', '实例的任务跟踪'),
(9, 'wfassignnotifyall', 'WFINSTANCE', 'WFASSIGNNOTIFY', '一对多', 'wfinstid=:id', '实例的全部通知'),
(10, 'wfassignment', 'WFINSTANCE', 'WFASSIGNMENT', '一对多', 'wfinstid=:id and assignstatus=''活动''', '实例的活动任务'),
(11, 'wfaction', 'WFNODE', 'WFACTION', '一对多', '(startnodeid=:id or endnodeid=:id)', '节点的动作'),
(12, 'wftaskassign', 'WFNODE', 'WFTASKASSIGN', '一对多', 'nodeid=:id', '节点的任务分配'),
(13, 'wftasknotify', 'WFNODE', 'WFTASKNOTIFY', '一对多', 'nodeid=:id', '节点的任务通知'),
(14, 'wfnode', 'WFPROCESS', 'WFNODE', '一对多', 'wfname=:wfname and wfrevision=:wfrevision', '流程的节点'),
(15, 'wfinstance', 'WFPROCESS', 'WFINSTANCE', '一对多', 'wfname=:wfname and wfrevision=:wfrevision', '流程的实例');
INSERT INTO ibsidgen (ID, TABLENAME, IDVALUE, SEED) VALUES
(1, 'LABOR', 1000, 1),
(2, 'CORPSITEAUTH', 1000, 1),
(3, 'IBSAPPS', 1000, 1),
(4, 'IBSFLDSIG', 1000, 1),
(5, 'IBSFLDSIGLINE', 1000, 1),
(6, 'IBSFLDSIGLIST', 1000, 1),
(7, 'IBSGLOBAL', 1000, 1),
(8, 'IBSHELPS', 1000, 1),
(9, 'IBSIDGEN', 1000, 1),
(10, 'IBSINSKEY', 1000, 1),
(11, 'IBSLANG', 1000, 1),
(12, 'IBSLIST', 1000, 1),
(13, 'IBSLISTCOLMAP', 1000, 1),
(14, 'IBSLISTTABLE', 1000, 1),
(15, 'IBSLISTVALUE', 1000, 1),
(16, 'IBSMENUS', 1000, 1),
(17, 'IBSPORTAL', 1000, 1),
(18, 'IBSPORTLETS', 1000, 1),
(19, 'IBSQUERY', 1000, 1),
(20, 'IBSRELATION', 1000, 1),
(21, 'IBSREPORT', 1000, 1),
(22, 'IBSRPTAUTH', 1000, 1),
(23, 'IBSRPTPARAM', 1000, 1),
(24, 'IBSSECURITY', 1000, 1),
(25, 'IBSSERVICE', 1000, 1),
(26, 'IBSSESSION', 1000, 1),
(27, 'IBSSQLLOG', 1000, 1),
(28, 'IBSSYSTEM', 1000, 1),
(29, 'IBSTABINDEX', 1000, 1),
(30, 'IBSTABINDEXKEY', 1000, 1),
(31, 'IBSTABLECOLS', 1000, 1),
(32, 'IBSTABLECOLSCFG', 1000, 1),
(33, 'IBSTABLES', 1000, 1),
(34, 'IBSTREESEARCH', 1000, 1),
(35, 'KPILINK', 1000, 1),
(36, 'KPIPICTURE', 1000, 1),
(37, 'KPITARGET', 1000, 1),
(38, 'SCHEDULTASK', 1000, 1),
(39, 'MSGSENDER', 1000, 1),
(40, 'IBSAPPAUTH', 1000, 1),
(41, 'IBSGROUPS', 1000, 1),
(42, 'IBSGROUPUSERS', 1000, 1),
(43, 'IBSUSERS', 1000, 1),
(44, 'WFACTION', 1000, 1),
(45, 'WFACTIONLIST', 1000, 1),
(46, 'WFASSIGNMENT', 1000, 1),
(47, 'WFASSIGNNOTIFY', 1000, 1),
(48, 'WFINSTANCE', 1000, 1),
(49, 'WFNODE', 1000, 1),
(50, 'WFPROCESS', 1000, 1),
(51, 'WFROLE', 1000, 1),
(52, 'WFTASKASSIGN', 1000, 1),
(53, 'WFTASKNOTIFY', 1000, 1),
(54, 'WFTRANS', 1000, 1);
-- Main page: the module tree of system default. Apps hang under a module as Ibsmenus rows
-- (MODULEAPP = PARENTMOD = module, KEYVALUE = app code, ELEMENTTYPE 'APP', MENUTYPE 'MODULE', VISIBLE 'Y');
-- an app shows to users whose groups hold its READ right in IBSAPPAUTH. Blocks number their rows from the
-- table's highest ID (@id), so blocks added by different screens never collide.
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, SYSTEMID, IMAGE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'IBSSYS', '系统管理', 'MODULE', 'MODULE', NULL, 'default', NULL, 1, NULL, 'Y');
-- Screens for key control, IP ranges, web services and SQL log: apps, their places in the module tree,
-- the default options (ADD..NEXT in the toolbar, DELETE in the menu, as IbsappsImpl.saveAndMenu makes them)
-- and group ADMIN's rights: READ and every option of each app.
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES
(@id:=@id+1, 'IBSINSKEY', '系统主键控制', 'IBSINSKEY', '/ibs/ibsinskey.xul', 'APP'),
(@id:=@id+1, 'IBSSECURITY', 'IP访问控制', 'IBSSECURITY', '/ibs/ibssecurity.xul', 'APP'),
(@id:=@id+1, 'IBSSERVICE', 'Web服务', 'IBSSERVICE', '/ibs/ibsservice.xul', 'APP'),
(@id:=@id+1, 'IBSSQLLOG', 'SQL日志', 'IBSSQLLOG', '/ibs/ibssqllog.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, SYSTEMID, IMAGE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'IBSINSKEY', '系统主键控制', 'APP', 'MODULE', 'IBSSYS', NULL, NULL, 20, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'IBSSECURITY', 'IP访问控制', 'APP', 'MODULE', 'IBSSYS', NULL, NULL, 21, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'IBSSERVICE', 'Web服务', 'APP', 'MODULE', 'IBSSYS', NULL, NULL, 22, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'IBSSQLLOG', 'SQL日志', 'APP', 'MODULE', 'IBSSYS', NULL, NULL, 23, NULL, 'Y');
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, a.APP, o.KEYVALUE, o.HEADER, 'OPTION', o.MENUTYPE, o.IMAGE, o.POSITION, '主界面', 'Y'
FROM ibsapps a JOIN (SELECT 'ADD' KEYVALUE, '新增' HEADER, 'APPTOOL' MENUTYPE, 'menu_icon_add.gif' IMAGE, 1 POSITION
	UNION ALL SELECT 'SAVE', '保存', 'APPTOOL', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'APPTOOL', 'menu_icon_clear.gif', 3
	UNION ALL SELECT 'PREV', '上条', 'APPTOOL', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'APPTOOL', 'menu_icon_next.gif', 5
	UNION ALL SELECT 'DELETE', '删除', 'APPMENU', 'menu_icon_delete.gif', 10) o
WHERE a.APP IN ('IBSINSKEY', 'IBSSECURITY', 'IBSSERVICE', 'IBSSQLLOG') ORDER BY a.ID, o.POSITION;
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', APP, 'READ' FROM ibsapps WHERE APP IN ('IBSINSKEY', 'IBSSECURITY', 'IBSSERVICE', 'IBSSQLLOG')
UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus
WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP IN ('IBSINSKEY', 'IBSSECURITY', 'IBSSERVICE', 'IBSSQLLOG');
-- Tables screen: app IBSTABLES, its tree entry, options (the defaults and one per action of IbstablesWindow),
-- ADMIN's rights, the relation of the key generator popup, the value lists of its fields and the chart of its chart tab.
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES (@id:=@id+1, 'IBSTABLES', '数据表', 'IBSTABLES', '/ibs/ibstables.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, IMAGE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'IBSTABLES', '数据表', 'APP', 'MODULE', 'IBSSYS', NULL, 24, NULL, 'Y');
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, 'IBSTABLES', k, h, 'OPTION', IF(p < 6, 'APPTOOL', 'APPMENU'), i, p, '主界面', 'Y' FROM (
	SELECT 'ADD' k, '新增' h, 'menu_icon_add.gif' i, 1 p UNION ALL SELECT 'SAVE', '保存', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'menu_icon_clear.gif', 3 UNION ALL SELECT 'PREV', '上条', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'menu_icon_next.gif', 5 UNION ALL SELECT 'DELETE', '删除', 'menu_icon_delete.gif', 10
	UNION ALL SELECT 'GENOBJ', '生成实体类', NULL, 11 UNION ALL SELECT 'GENBIZ', '生成业务类', NULL, 12
	UNION ALL SELECT 'CONFIGDB', '数据库配置', NULL, 13 UNION ALL SELECT 'CANCELCFG', '取消数据库配置', NULL, 14
	UNION ALL SELECT 'CREATEIDX', '创建索引', NULL, 15 UNION ALL SELECT 'REFLECT', '映射数据库表', NULL, 16
	UNION ALL SELECT 'VIEWIDGEN', '查看主键生成', NULL, 17 UNION ALL SELECT 'CHECKIDGEN', '更新主键信息', NULL, 18
	UNION ALL SELECT 'RECONFIG', '重新加载配置', NULL, 19 UNION ALL SELECT 'CREATEPK', '创建主键和索引', NULL, 20
	UNION ALL SELECT 'CREATEALLPK', '创建所有表的主键和索引', NULL, 21) o ORDER BY p;
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', 'IBSTABLES', 'READ' UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus
WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP = 'IBSTABLES';
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsrelation);
INSERT INTO ibsrelation (ID, RELNAME, PARENT, CHILD, RELTYPE, RELWHERE, DESCRIPTION) VALUES
(@id:=@id+1, 'ibsidgen', 'IBSTABLES', 'IBSIDGEN', '一对多', 'tablename=:tablename', '表的主键生成');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslist);
INSERT INTO ibslist (ID, LISTNAME, LISTTYPE, DESCRIPTION) VALUES
(@id:=@id+1, 'IBSDBTYPE', 'LISTVALUE', '字段数据类型'), (@id:=@id+1, 'AUTHLEVEL', 'LISTVALUE', '权限级别'),
(@id:=@id+1, 'RELTYPE', 'LISTVALUE', '关联类型'), (@id:=@id+1, 'IBSTABLES', 'LISTTABLE', '数据表'), (@id:=@id+1, 'IBSTABLECOLSCFG', 'LISTTABLE', '表字段');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistvalue);
INSERT INTO ibslistvalue (ID, LISTNAME, VALUE, DESCRIPTION) VALUES
(@id:=@id+1, 'IBSDBTYPE', '字符', NULL), (@id:=@id+1, 'IBSDBTYPE', '整数', NULL), (@id:=@id+1, 'IBSDBTYPE', '数值', NULL),
(@id:=@id+1, 'IBSDBTYPE', '日期', NULL), (@id:=@id+1, 'IBSDBTYPE', '日期时间', NULL), (@id:=@id+1, 'AUTHLEVEL', '系统级', NULL),
(@id:=@id+1, 'AUTHLEVEL', '组织级', '带地点和组织机构字段'), (@id:=@id+1, 'RELTYPE', '一对多', NULL), (@id:=@id+1, 'RELTYPE', '一对一', NULL);
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslisttable);
INSERT INTO ibslisttable (ID, LISTNAME, TABLENAME, TARGETFIELD) VALUES
(@id:=@id+1, 'IBSTABLES', 'IBSTABLES', 'tablename'), (@id:=@id+1, 'IBSTABLECOLSCFG', 'IBSTABLECOLSCFG', 'colname');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM kpitarget);
INSERT INTO kpitarget (ID, KPINUM, DESCRIPTION, KPITYPE, KPISQL) VALUES
(@id:=@id+1, 'TBLCOLS', '表的字段数', 'SQL', 'select count(*) from Ibstablecolscfg where tablename=:tablename'),
(@id:=@id+1, 'TBLIDX', '表的索引数', 'SQL', 'select count(*) from Ibstabindex where tablename=:tablename');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM kpipicture);
INSERT INTO kpipicture (ID, KPTNUM, DESCRIPTION, KPTTYPE) VALUES (@id:=@id+1, 'IBSTABLES', '字段和索引', 'bar');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM kpilink);
INSERT INTO kpilink (ID, KPTNUM, KPINUM, XPOINT, SERIES, YPOINT) VALUES
(@id:=@id+1, 'IBSTABLES', 'TBLCOLS', '字段', '数量', NULL), (@id:=@id+1, 'IBSTABLES', 'TBLIDX', '索引', '数量', NULL);
-- Users and groups: apps IBSUSERS and IBSGROUPS, their tree entries, the default options plus
-- MODIFYPW, RESETPW and BICENTER, group ADMIN's rights, the relations of their lists, their value lists.
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES
(@id:=@id+1, 'IBSUSERS', '用户', 'IBSUSERS', '/user/ibsusers.xul', 'APP'),
(@id:=@id+1, 'IBSGROUPS', '权限组', 'IBSGROUPS', '/user/ibsgroups.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, SYSTEMID, IMAGE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'IBSUSERS', '用户', 'APP', 'MODULE', 'IBSSYS', NULL, NULL, 30, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'IBSGROUPS', '权限组', 'APP', 'MODULE', 'IBSSYS', NULL, NULL, 31, NULL, 'Y'),
(@id:=@id+1, 'IBSUSERS', 'MODIFYPW', '修改密码', 'OPTION', 'APPMENU', NULL, NULL, NULL, 11, '主界面', 'Y'),
(@id:=@id+1, 'IBSUSERS', 'RESETPW', '重置密码', 'OPTION', 'APPMENU', NULL, NULL, NULL, 12, '主界面', 'Y'),
(@id:=@id+1, 'IBSGROUPS', 'BICENTER', '权限组中心', 'OPTION', 'APPMENU', NULL, NULL, NULL, 11, '主界面', 'Y');
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, a.APP, o.KEYVALUE, o.HEADER, 'OPTION', o.MENUTYPE, o.IMAGE, o.POSITION, '主界面', 'Y'
FROM ibsapps a JOIN (SELECT 'ADD' KEYVALUE, '新增' HEADER, 'APPTOOL' MENUTYPE, 'menu_icon_add.gif' IMAGE, 1 POSITION
	UNION ALL SELECT 'SAVE', '保存', 'APPTOOL', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'APPTOOL', 'menu_icon_clear.gif', 3
	UNION ALL SELECT 'PREV', '上条', 'APPTOOL', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'APPTOOL', 'menu_icon_next.gif', 5
	UNION ALL SELECT 'DELETE', '删除', 'APPMENU', 'menu_icon_delete.gif', 10) o
WHERE a.APP IN ('IBSUSERS', 'IBSGROUPS') ORDER BY a.ID, o.POSITION;
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', APP, 'READ' FROM ibsapps WHERE APP IN ('IBSUSERS', 'IBSGROUPS')
UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus
WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP IN ('IBSUSERS', 'IBSGROUPS');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsrelation);
INSERT INTO ibsrelation (ID, RELNAME, PARENT, CHILD, RELTYPE, RELWHERE, DESCRIPTION) VALUES
(@id:=@id+1, 'usergroups', 'IBSUSERS', 'IBSGROUPUSERS', '一对多', 'userid=:userid', '用户所在的权限组'),
(@id:=@id+1, 'groupusers', 'IBSGROUPS', 'IBSGROUPUSERS', '一对多', 'grpname=:grpname', '权限组的用户'),
(@id:=@id+1, 'corpsiteauth', 'IBSGROUPS', 'CORPSITEAUTH', '一对多', 'grpname=:grpname', '权限组的访问地点'),
(@id:=@id+1, 'groupappauth', 'IBSGROUPS', 'IBSAPPAUTH', '一对多', 'grpname=:grpname', '权限组的应用授权');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslist);
INSERT INTO ibslist (ID, LISTNAME, LISTTYPE, DESCRIPTION) VALUES
(@id:=@id+1, 'USERSTATUS', 'LISTVALUE', '用户状态'),
(@id:=@id+1, 'IBSUSERS', 'LISTTABLE', '用户'),
(@id:=@id+1, 'IBSGROUPS', 'LISTTABLE', '权限组');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistvalue);
INSERT INTO ibslistvalue (ID, LISTNAME, VALUE, DESCRIPTION, DEFAULTS) VALUES
(@id:=@id+1, 'USERSTATUS', '有效', '有效', '是'),
(@id:=@id+1, 'USERSTATUS', '无效', '无效', '否');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslisttable);
INSERT INTO ibslisttable (ID, LISTNAME, TABLENAME, TARGETFIELD) VALUES
(@id:=@id+1, 'IBSUSERS', 'IBSUSERS', 'userid'),
(@id:=@id+1, 'IBSGROUPS', 'IBSGROUPS', 'grpname');
-- Screens for value lists, modules, systems, field signatures, global parameters and online sessions: apps,
-- tree entries, the default options plus one per action method of each window, ADMIN's rights, the relations of
-- their child lists, the value lists their fields use, and IBSLIST's column rows (the columns its pickers show).
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES
(@id:=@id+1, 'IBSLIST', '公共值列表', 'IBSLIST', '/ibs/ibslist.xul', 'APP'),
(@id:=@id+1, 'IBSMODULES', '功能模块', 'IBSMENUS', '/ibs/ibsmodules.xul', 'APP'),
(@id:=@id+1, 'IBSSYSTEM', '子系统', 'IBSSYSTEM', '/ibs/ibssystem.xul', 'APP'),
(@id:=@id+1, 'IBSFLDSIG', '字段签名', 'IBSFLDSIG', '/ibs/ibsfldsig.xul', 'APP'),
(@id:=@id+1, 'IBSGLOBAL', '系统参数', 'IBSGLOBAL', '/ibs/ibsglobal.xul', 'APP'),
(@id:=@id+1, 'IBSSESSION', '在线用户', 'IBSSESSION', '/ibs/ibssession.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
SET @p = 39;
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, POSITION, VISIBLE)
SELECT @id:=@id+1, 'IBSSYS', APP, DESCRIPTION, 'APP', 'MODULE', 'IBSSYS', @p:=@p+1, 'Y' FROM ibsapps
WHERE APP IN ('IBSLIST', 'IBSMODULES', 'IBSSYSTEM', 'IBSFLDSIG', 'IBSGLOBAL', 'IBSSESSION') ORDER BY ID;
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, a.APP, o.KEYVALUE, o.HEADER, 'OPTION', o.MENUTYPE, o.IMAGE, o.POSITION, '主界面', 'Y'
FROM ibsapps a JOIN (SELECT 'ADD' KEYVALUE, '新增' HEADER, 'APPTOOL' MENUTYPE, 'menu_icon_add.gif' IMAGE, 1 POSITION
	UNION ALL SELECT 'SAVE', '保存', 'APPTOOL', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'APPTOOL', 'menu_icon_clear.gif', 3
	UNION ALL SELECT 'PREV', '上条', 'APPTOOL', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'APPTOOL', 'menu_icon_next.gif', 5
	UNION ALL SELECT 'DELETE', '删除', 'APPMENU', 'menu_icon_delete.gif', 10) o
WHERE a.APP IN ('IBSLIST', 'IBSMODULES', 'IBSSYSTEM', 'IBSFLDSIG', 'IBSGLOBAL', 'IBSSESSION') ORDER BY a.ID, o.POSITION;
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSLIST', 'RECONFIG', '重新加载配置', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'IBSSYSTEM', 'SEARCH', '查找', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'IBSFLDSIG', 'RECONFIG', '重新加载配置', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'IBSGLOBAL', 'RECONFIG', '重新加载配置', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'IBSGLOBAL', 'LOGCFG', '运行日志配置', 'OPTION', 'APPMENU', 12, '主界面', 'Y'),
(@id:=@id+1, 'IBSSESSION', 'INVLIDATE', '强制注销', 'OPTION', 'APPTOOL', 6, '主界面', 'Y');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', APP, 'READ' FROM ibsapps WHERE APP IN ('IBSLIST', 'IBSMODULES', 'IBSSYSTEM', 'IBSFLDSIG', 'IBSGLOBAL', 'IBSSESSION')
UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus
WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP IN ('IBSLIST', 'IBSMODULES', 'IBSSYSTEM', 'IBSFLDSIG', 'IBSGLOBAL', 'IBSSESSION');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsrelation);
INSERT INTO ibsrelation (ID, RELNAME, PARENT, CHILD, RELTYPE, RELWHERE, DESCRIPTION) VALUES
(@id:=@id+1, 'ibslistvalueTable', 'IBSLIST', 'IBSLISTVALUE', '一对多', 'listname=:listname', '值列表的静态值'),
(@id:=@id+1, 'ibslisttableTable', 'IBSLIST', 'IBSLISTTABLE', '一对多', 'listname=:listname', '值列表的动态值列表表'),
(@id:=@id+1, 'ibslistcolmapTable', 'IBSLIST', 'IBSLISTCOLMAP', '一对多', 'listname=:listname', '值列表的字段映射'),
(@id:=@id+1, 'ibsmoduleapp', 'IBSMENUS', 'IBSMENUS', '一对多', 'parentmod=:moduleapp and menutype=''MODULE''', '模块的应用程序和子模块'),
(@id:=@id+1, 'ibsfldsigline', 'IBSFLDSIG', 'IBSFLDSIGLINE', '一对多', 'fldsig=:fldsig', '字段签名的字段'),
(@id:=@id+1, 'ibsfldsiglist', 'IBSFLDSIG', 'IBSFLDSIGLIST', '一对多', 'fldsig=:fldsig', '字段签名的子表');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslist);
INSERT INTO ibslist (ID, LISTNAME, LISTTYPE, DESCRIPTION) VALUES
(@id:=@id+1, 'LISTTYPE', 'LISTVALUE', '值列表类型'),
(@id:=@id+1, 'ELEMENTTYPE', 'LISTVALUE', '菜单元素类型'),
(@id:=@id+1, 'TABLES', 'LISTTABLE', '数据表'),
(@id:=@id+1, 'TABLECOLS', 'LISTTABLE', '表字段'),
(@id:=@id+1, 'APPS', 'LISTTABLE', '应用程序'),
(@id:=@id+1, 'SYSTEMS', 'LISTTABLE', '子系统'),
(@id:=@id+1, 'RELATIONS', 'LISTTABLE', '表之间关联关系');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistvalue);
INSERT INTO ibslistvalue (ID, LISTNAME, VALUE, DESCRIPTION, DEFAULTS) VALUES
(@id:=@id+1, 'LISTTYPE', 'LISTVALUE', '静态值列表', 'N'),
(@id:=@id+1, 'LISTTYPE', 'LISTTABLE', '动态值列表', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'MODULE', '模块', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'CHDMOD', '子模块', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'APP', '应用程序', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'REPORT', '报表', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'HEADER', '菜单标题', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'OPTION', '菜单选项', 'N'),
(@id:=@id+1, 'ELEMENTTYPE', 'SEP', '分隔符', 'N');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslisttable);
INSERT INTO ibslisttable (ID, LISTNAME, TABLENAME, TARGETFIELD) VALUES
(@id:=@id+1, 'TABLES', 'IBSTABLES', 'TABLENAME'),
(@id:=@id+1, 'TABLECOLS', 'IBSTABLECOLSCFG', 'COLNAME'),
(@id:=@id+1, 'APPS', 'IBSAPPS', 'APP'),
(@id:=@id+1, 'SYSTEMS', 'IBSSYSTEM', 'SYSTEMID'),
(@id:=@id+1, 'RELATIONS', 'IBSRELATION', 'RELNAME');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistcolmap);
INSERT INTO ibslistcolmap (ID, LISTNAME, TABLENAME, TARGETCOL, COLNAME, NULLFILL) VALUES
(@id:=@id+1, 'APPS', 'IBSAPPS', 'DESCRIPTION', 'HEADER', '否');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibstablecolscfg);
INSERT INTO ibstablecolscfg (ID, TABLENAME, COLNAME, COLNO, DBTYPE, LENGTH, NOTNULL, TITLE, CHANGED, USERDEFINED) VALUES
(@id:=@id+1, 'IBSLIST', 'LISTNAME', 2, '字符', 50, 'N', '名称', 'N', 'N'),
(@id:=@id+1, 'IBSLIST', 'LISTTYPE', 3, '字符', 20, 'N', '类型', 'N', 'N'),
(@id:=@id+1, 'IBSLIST', 'DESCRIPTION', 4, '字符', 200, 'N', '说明', 'N', 'N');
-- Apps screen: app IBSAPPS, its tree entry, options (the defaults plus GENUI, GENTREEUI, RELOAD, TREESEARCH
-- of IbsappsWindow; the dialog's saveandmenu, addwfmenu and save are buttons of its page), ADMIN's rights and the
-- value lists of its fields.
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES (@id:=@id+1, 'IBSAPPS', '应用程序', 'IBSAPPS', '/ibs/ibsapps.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, IMAGE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'IBSAPPS', '应用程序', 'APP', 'MODULE', 'IBSSYS', NULL, 25, NULL, 'Y');
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, 'IBSAPPS', o.KEYVALUE, o.HEADER, 'OPTION', o.MENUTYPE, o.IMAGE, o.POSITION, '主界面', 'Y'
FROM (SELECT 'ADD' KEYVALUE, '新增' HEADER, 'APPTOOL' MENUTYPE, 'menu_icon_add.gif' IMAGE, 1 POSITION
	UNION ALL SELECT 'SAVE', '保存', 'APPTOOL', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'APPTOOL', 'menu_icon_clear.gif', 3
	UNION ALL SELECT 'PREV', '上条', 'APPTOOL', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'APPTOOL', 'menu_icon_next.gif', 5
	UNION ALL SELECT 'GENUI', '生成界面', 'APPTOOL', NULL, 6
	UNION ALL SELECT 'GENTREEUI', '生成树形界面', 'APPTOOL', NULL, 7
	UNION ALL SELECT 'DELETE', '删除', 'APPMENU', 'menu_icon_delete.gif', 10
	UNION ALL SELECT 'RELOAD', '重新加载', 'APPMENU', NULL, 11
	UNION ALL SELECT 'TREESEARCH', '树形查询', 'APPMENU', NULL, 12) o ORDER BY o.POSITION;
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', 'IBSAPPS', 'READ'
UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP = 'IBSAPPS';
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslist);
INSERT INTO ibslist (ID, LISTNAME, LISTTYPE, DESCRIPTION) VALUES
(@id:=@id+1, 'APPTYPE', 'LISTVALUE', '应用程序类型'),
(@id:=@id+1, 'MENUTYPE', 'LISTVALUE', '菜单类型');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistvalue);
INSERT INTO ibslistvalue (ID, LISTNAME, VALUE, DESCRIPTION) VALUES
(@id:=@id+1, 'APPTYPE', 'APP', '应用程序'),
(@id:=@id+1, 'MENUTYPE', 'APPTOOL', '工具栏'),
(@id:=@id+1, 'MENUTYPE', 'APPMENU', '菜单'),
(@id:=@id+1, 'MENUTYPE', 'MODULE', '模块');
-- Help, reports, portals, KPI and scheduled tasks: apps, tree entries, options (the default ones and
-- one per action method of each window), ADMIN's rights, the relations of their child lists and their value lists
-- (those of apps and groups, APPS and IBSGROUPS, come with the blocks above).
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES
(@id:=@id+1, 'IBSHELPS', '帮助管理', 'IBSHELPS', '/ibs/ibshelps.xul', 'APP'),
(@id:=@id+1, 'IBSHELPSVIEW', '查看帮助', 'IBSHELPS', '/ibs/ibshelpsview.xul', 'APP'),
(@id:=@id+1, 'IBSREPORT', '报表管理', 'IBSREPORT', '/ibs/ibsreport.xul', 'APP'),
(@id:=@id+1, 'IBSPORTAL', '门户管理', 'IBSPORTAL', '/ibs/ibsportal.xul', 'APP'),
(@id:=@id+1, 'KPITARGET', 'KPI指标', 'KPITARGET', '/ibs/kpitarget.xul', 'APP'),
(@id:=@id+1, 'KPIPICTURE', 'KPI图形', 'KPIPICTURE', '/ibs/kpipicture.xul', 'APP'),
(@id:=@id+1, 'SCHEDULTASK', '调度任务', 'SCHEDULTASK', '/ibs/schedultask.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, POSITION, VISIBLE)
SELECT @id:=@id+1, 'IBSSYS', APP, DESCRIPTION, 'APP', 'MODULE', 'IBSSYS', 50 + ID, 'Y' FROM ibsapps
WHERE APP IN ('IBSHELPS', 'IBSHELPSVIEW', 'IBSREPORT', 'IBSPORTAL', 'KPITARGET', 'KPIPICTURE', 'SCHEDULTASK') ORDER BY ID;
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, a.APP, o.KEYVALUE, o.HEADER, 'OPTION', o.MENUTYPE, o.IMAGE, o.POSITION, '主界面', 'Y'
FROM ibsapps a JOIN (SELECT 'ADD' KEYVALUE, '新增' HEADER, 'APPTOOL' MENUTYPE, 'menu_icon_add.gif' IMAGE, 1 POSITION
	UNION ALL SELECT 'SAVE', '保存', 'APPTOOL', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'APPTOOL', 'menu_icon_clear.gif', 3
	UNION ALL SELECT 'PREV', '上条', 'APPTOOL', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'APPTOOL', 'menu_icon_next.gif', 5
	UNION ALL SELECT 'DELETE', '删除', 'APPMENU', 'menu_icon_delete.gif', 10) o
WHERE a.APP IN ('IBSHELPS', 'IBSREPORT', 'IBSPORTAL', 'KPITARGET', 'KPIPICTURE', 'SCHEDULTASK') ORDER BY a.ID, o.POSITION;
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSHELPS', 'HELPEDITOR', '编辑帮助文件', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'IBSHELPS', 'REAPPMENU', '生成应用程序帮助', 'OPTION', 'APPMENU', 12, '主界面', 'Y'),
(@id:=@id+1, 'IBSREPORT', 'PUBREPORT', '发布报表', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'SCHEDULTASK', 'STARTTASK', '启动任务', 'OPTION', 'APPMENU', 11, '主界面', 'Y'),
(@id:=@id+1, 'SCHEDULTASK', 'STOPTASK', '停止任务', 'OPTION', 'APPMENU', 12, '主界面', 'Y'),
(@id:=@id+1, 'SCHEDULTASK', 'STARTSCHL', '启动调度器', 'OPTION', 'APPMENU', 13, '主界面', 'Y'),
(@id:=@id+1, 'SCHEDULTASK', 'STOPSCHL', '停止调度器', 'OPTION', 'APPMENU', 14, '主界面', 'Y');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', APP, 'READ' FROM ibsapps
WHERE APP IN ('IBSHELPS', 'IBSHELPSVIEW', 'IBSREPORT', 'IBSPORTAL', 'KPITARGET', 'KPIPICTURE', 'SCHEDULTASK')
UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus
WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP IN ('IBSHELPS', 'IBSREPORT', 'IBSPORTAL', 'KPITARGET', 'KPIPICTURE', 'SCHEDULTASK');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsrelation);
INSERT INTO ibsrelation (ID, RELNAME, PARENT, CHILD, RELTYPE, RELWHERE, DESCRIPTION) VALUES
(@id:=@id+1, 'ibsrptparam', 'IBSREPORT', 'IBSRPTPARAM', '一对多', 'app=:app and rptname=:rptname', '报表的参数'),
(@id:=@id+1, 'ibsrptauth', 'IBSREPORT', 'IBSRPTAUTH', '一对多', 'app=:app and rptname=:rptname', '报表的权限组'),
(@id:=@id+1, 'ibsportlets', 'IBSPORTAL', 'IBSPORTLETS', '一对多', 'portal=:portal', '门户的小部件'),
(@id:=@id+1, 'kpilink', 'KPIPICTURE', 'KPILINK', '一对多', 'kptnum=:kptnum', '图形的指标');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslist);
INSERT INTO ibslist (ID, LISTNAME, LISTTYPE, DESCRIPTION) VALUES
(@id:=@id+1, 'KPITYPE', 'LISTVALUE', 'KPI指标类型'),
(@id:=@id+1, 'KPTTYPE', 'LISTVALUE', 'KPI图形类型'),
(@id:=@id+1, 'KPITARGET', 'LISTTABLE', 'KPI指标');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistvalue);
INSERT INTO ibslistvalue (ID, LISTNAME, VALUE, DESCRIPTION) VALUES
(@id:=@id+1, 'KPITYPE', '实数', '指标值是一个实数'),
(@id:=@id+1, 'KPITYPE', 'SQL', '指标值由查询语句(HQL)取得'),
(@id:=@id+1, 'KPITYPE', '自定义类', '指标值由实现KpiCustomValue的类计算'),
(@id:=@id+1, 'KPTTYPE', 'pie', '饼图'),
(@id:=@id+1, 'KPTTYPE', 'ring', '环形图'),
(@id:=@id+1, 'KPTTYPE', 'bar', '柱状图'),
(@id:=@id+1, 'KPTTYPE', 'line', '折线图'),
(@id:=@id+1, 'KPTTYPE', 'xyline', 'XY折线图');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslisttable);
INSERT INTO ibslisttable (ID, LISTNAME, TABLENAME, TARGETFIELD) VALUES
(@id:=@id+1, 'KPITARGET', 'KPITARGET', 'kpinum');
-- Workflow screens: processes, action chains, roles and instances: apps, tree entries, the default options
-- and one option per action method of each window, group ADMIN's rights, and the value lists their fields use.
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsapps);
INSERT INTO ibsapps (ID, APP, DESCRIPTION, MAINTBNAME, PAGE, APPTYPE) VALUES
(@id:=@id+1, 'WFPROCESS', '工作流程', 'WFPROCESS', '/workflow/wfprocess.xul', 'APP'),
(@id:=@id+1, 'WFACTIONLIST', '动作链', 'WFACTIONLIST', '/workflow/wfactionlist.xul', 'APP'),
(@id:=@id+1, 'WFROLE', '工作流角色', 'WFROLE', '/workflow/wfrole.xul', 'APP'),
(@id:=@id+1, 'WFINSTANCE', '工作流实例', 'WFINSTANCE', '/workflow/wfinstance.xul', 'APP');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsmenus);
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, POSITION, TABDISPLAY, VISIBLE) VALUES
(@id:=@id+1, 'IBSSYS', 'WFPROCESS', '工作流程', 'APP', 'MODULE', 'IBSSYS', 50, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'WFACTIONLIST', '动作链', 'APP', 'MODULE', 'IBSSYS', 51, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'WFROLE', '工作流角色', 'APP', 'MODULE', 'IBSSYS', 52, NULL, 'Y'),
(@id:=@id+1, 'IBSSYS', 'WFINSTANCE', '工作流实例', 'APP', 'MODULE', 'IBSSYS', 53, NULL, 'Y'),
(@id:=@id+1, 'WFPROCESS', 'VIEWWFIMG', '流程图', 'OPTION', 'APPTOOL', NULL, 6, '主界面', 'Y'),
(@id:=@id+1, 'WFPROCESS', 'ACTIVEWF', '启用/停用', 'OPTION', 'APPTOOL', NULL, 7, '主界面', 'Y'),
(@id:=@id+1, 'WFPROCESS', 'WFDESIGN', '流程设计', 'OPTION', 'APPTOOL', NULL, 8, '主界面', 'Y'),
(@id:=@id+1, 'WFINSTANCE', 'STOPINST', '终止流程', 'OPTION', 'APPTOOL', NULL, 6, '主界面', 'Y'),
(@id:=@id+1, 'WFINSTANCE', 'VIEWWFIMG', '流程图', 'OPTION', 'APPTOOL', NULL, 7, '主界面', 'Y'),
(@id:=@id+1, 'WFINSTANCE', 'REASSIGN', '重新分配', 'OPTION', 'APPTOOL', NULL, 8, '主界面', 'Y'),
(@id:=@id+1, 'WFINSTANCE', 'WFPRESSTO', '流程催办', 'OPTION', 'APPTOOL', NULL, 9, '主界面', 'Y'),
(@id:=@id+1, 'WFINSTANCE', 'WAITGO', '跳过等待', 'OPTION', 'APPTOOL', NULL, 10, '主界面', 'Y'),
(@id:=@id+1, 'WFINSTANCE', 'WFRETURN', '流程回退', 'OPTION', 'APPTOOL', NULL, 11, '主界面', 'Y');
INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, IMAGE, POSITION, TABDISPLAY, VISIBLE)
SELECT @id:=@id+1, a.APP, o.KEYVALUE, o.HEADER, 'OPTION', o.MENUTYPE, o.IMAGE, o.POSITION, '主界面', 'Y'
FROM ibsapps a JOIN (SELECT 'ADD' KEYVALUE, '新增' HEADER, 'APPTOOL' MENUTYPE, 'menu_icon_add.gif' IMAGE, 1 POSITION
	UNION ALL SELECT 'SAVE', '保存', 'APPTOOL', 'menu_icon_save.gif', 2
	UNION ALL SELECT 'CLEAR', '清除', 'APPTOOL', 'menu_icon_clear.gif', 3
	UNION ALL SELECT 'PREV', '上条', 'APPTOOL', 'menu_icon_previous.gif', 4
	UNION ALL SELECT 'NEXT', '下条', 'APPTOOL', 'menu_icon_next.gif', 5
	UNION ALL SELECT 'DELETE', '删除', 'APPMENU', 'menu_icon_delete.gif', 10) o
WHERE a.APP IN ('WFPROCESS', 'WFACTIONLIST', 'WFROLE', 'WFINSTANCE') ORDER BY a.ID, o.POSITION;
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibsappauth);
INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE)
SELECT @id:=@id+1, 'ADMIN', APP, 'READ' FROM ibsapps WHERE APP IN ('WFPROCESS', 'WFACTIONLIST', 'WFROLE', 'WFINSTANCE')
UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus
WHERE ELEMENTTYPE = 'OPTION' AND MODULEAPP IN ('WFPROCESS', 'WFACTIONLIST', 'WFROLE', 'WFINSTANCE');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslist);
INSERT INTO ibslist (ID, LISTNAME, LISTTYPE, DESCRIPTION) VALUES
(@id:=@id+1, 'WFNODETYPE', 'LISTVALUE', '工作流节点类型'),
(@id:=@id+1, 'WFROLETYPE', 'LISTVALUE', '工作流角色类型'),
(@id:=@id+1, 'WFACTIONTYPE', 'LISTVALUE', '动作链类型'),
(@id:=@id+1, 'STATUSLIST', 'LISTVALUE', '记录状态'),
(@id:=@id+1, 'WFLABOR', 'LISTTABLE', '人员'),
(@id:=@id+1, 'WFROLE', 'LISTTABLE', '工作流角色'),
(@id:=@id+1, 'WFACTION', 'LISTTABLE', '工作流动作');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslistvalue);
INSERT INTO ibslistvalue (ID, LISTNAME, VALUE) VALUES
(@id:=@id+1, 'WFNODETYPE', '开始'), (@id:=@id+1, 'WFNODETYPE', '任务'), (@id:=@id+1, 'WFNODETYPE', '条件'),
(@id:=@id+1, 'WFNODETYPE', '等待'), (@id:=@id+1, 'WFNODETYPE', '结束'),
(@id:=@id+1, 'WFROLETYPE', '人员'), (@id:=@id+1, 'WFROLETYPE', '人员组'), (@id:=@id+1, 'WFROLETYPE', '部门'), (@id:=@id+1, 'WFROLETYPE', '自定义类'),
(@id:=@id+1, 'WFACTIONTYPE', '更改状态'), (@id:=@id+1, 'WFACTIONTYPE', '设置值1'), (@id:=@id+1, 'WFACTIONTYPE', '设置值2'),
(@id:=@id+1, 'WFACTIONTYPE', '设置值3'), (@id:=@id+1, 'WFACTIONTYPE', '设置值4'), (@id:=@id+1, 'WFACTIONTYPE', '设置值5'),
(@id:=@id+1, 'WFACTIONTYPE', '自定义类'),
(@id:=@id+1, 'STATUSLIST', '新建'), (@id:=@id+1, 'STATUSLIST', '审批中'), (@id:=@id+1, 'STATUSLIST', '审批通过'), (@id:=@id+1, 'STATUSLIST', '流程终止');
SET @id = (SELECT COALESCE(MAX(ID), 0) FROM ibslisttable);
INSERT INTO ibslisttable (ID, LISTNAME, TABLENAME, TARGETFIELD) VALUES
(@id:=@id+1, 'WFLABOR', 'LABOR', 'labornum'),
(@id:=@id+1, 'WFROLE', 'WFROLE', 'rolename'),
(@id:=@id+1, 'WFACTION', 'WFACTION', 'id');
