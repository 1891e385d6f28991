import { test, before, after } from 'node:test';
import assert from 'node:assert/strict';
import { execFileSync } from 'node:child_process';
import { launch, login, openApp, option, message, answer, fill, value, rows, button, idle, restart } from './ibs.mjs';

// In order, on an app generated from a table made on the tables screen: roles, a process, a chain, records sent.
const S = String(Date.now() % 100000), T = 'WT' + S, t = T.toLowerCase(), APP = T + '记录', L2 = 'WFL' + S;
const WF = 'WF' + S, ROLE = '发起人' + S, OK = '同意' + S;
const sql = q => execFileSync('mariadb', ['-h127.0.0.1', '-uibs', '-pibs', process.env.IBS_DB || 'ibstest', '-e', q]);
let browser, page;
async function start() {
	({ browser, page } = await launch());
	await login(page);
}
// Table T (NAME, STATUS on the list STATUSLIST, STATUSDATE) and its classes; after the restart that loads its mapping,
// app T with the default and the workflow options and a generated page; its tree entry, ADMIN's rights, a labor L2.
before(async () => {
	await start();
	await openApp(page, '数据表');
	await option(page, '新增');
	await fill(page, 'ibstables.tablename', T);
	await fill(page, 'ibstables.classname', 'obvilor.domain.samples.Wt' + S);
	await fill(page, 'ibstables.servicename', 'obvilor.business.samples.Wt' + S + 'Impl');
	for (const [c, type, list] of [['NAME', '字符'], ['STATUS', '字符', 'STATUSLIST'], ['STATUSDATE', '日期']]) {
		await button(page, '增加字段');
		await fill(page, 'ibstablecolscfg.colname', c);
		await fill(page, 'ibstablecolscfg.dbtype', type);
		if (type === '字符') await fill(page, 'ibstablecolscfg.length', 20);
		if (list) await fill(page, 'ibstablecolscfg.listname', list);
	}
	await option(page, '保存');
	await option(page, '数据库配置');
	for (const o of [0, 0, 0, '生成实体类', 0, '生成业务类', 0]) await (o ? option(page, o) : answer(page));
	await browser.close();
	await restart();
	await start();
	await openApp(page, '应用程序');
	await option(page, '新增');
	for (const [k, v] of [['app', T], ['description', APP], ['maintbname', T], ['page', `/samples/${t}/${t}.xul`], ['apptype', 'APP']])
		await fill(page, 'ibsapps.' + k, v);
	for (const b of ['保存', '生成默认菜单', '添加工作流菜单']) await click(b);
	await answer(page);
	await click('关闭');
	await pick('mainWnd', r => r[0] === T);
	await option(page, '生成界面');
	await answer(page);
	assert.match(await answer(page), /生成主界面结束/);
	sql(`SET @id = (SELECT MAX(ID) FROM ibsmenus WHERE ID < 1000);
		INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, POSITION, VISIBLE) VALUES (@id+1, 'IBSSYS', '${T}', '${APP}', 'APP', 'MODULE', 'IBSSYS', 99, 'Y');
		SET @id = (SELECT MAX(ID) FROM ibsappauth WHERE ID < 1000);
		INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE) SELECT @id:=@id+1, 'ADMIN', '${T}', 'READ'
		UNION ALL SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus WHERE MODULEAPP = '${T}' AND ELEMENTTYPE = 'OPTION';
		INSERT INTO labor (ID, LABORNUM) SELECT MAX(ID) + 1, '${L2}' FROM labor WHERE ID < 1000`);
	await login(page);
});
after(() => browser.close());

const uuid = (id) => page.evaluate(id => zk.Widget.$('$' + id).uuid, id);
const svg = (sel) => page.evaluate(sel => [...document.querySelectorAll(sel)].map(t => t.textContent), sel);
// Clicks the (last) button `text`, or the checkbox of ZK id `text`.
async function click(text) {
	await (text.includes('.') ? page.locator('#' + await uuid(text) + '-real') : page.getByRole('button', { name: text, exact: true }).last()).click();
	await idle(page);
}
// Clicks the first row of `list` whose cells satisfy f.
async function pick(list, f) {
	const i = (await rows(page, list)).findIndex(f);
	assert.ok(i >= 0, 'no such row in ' + list);
	await page.locator('#' + await uuid(list)).locator('.z-listitem').nth(i).click();
	await idle(page);
}
// Clicks an option of the generated app by its icon, or without one the first menu item (VIEWWFINFO).
async function tool(icon) {
	const bar = page.locator('#' + await uuid('appBar'));
	if (icon) await bar.locator(`.z-toolbarbutton:has(img[src*="${icon}"])`).click();
	else {
		await bar.locator('.z-menu-btn').click();
		await page.locator('.z-menu-item').first().click();
	}
	await idle(page);
}
// Sends the app's record `name` (added first when `add`), typing the passwords asked; returns the message shown.
async function send(name, add, ...passwords) {
	await openApp(page, APP);
	if (add) {
		await tool('menu_icon_add');
		await fill(page, t + '.name', name);
		await tool('menu_icon_save');
	} else await pick('mainWnd', r => r[0] === name);
	await tool('menus_icon_startwf');
	for (const p of passwords) {
		await fill(page, 'oldpassword', p);
		await click('确定');
	}
	return answer(page);
}
// A new revision of process WF on table T.
async function revision(rev) {
	await openApp(page, '工作流程');
	await option(page, '新增');
	await fill(page, 'wfprocess.wfname', WF);
	await fill(page, 'wfprocess.wfrevision', rev);
	await fill(page, 'wfprocess.ownertable', T);
	await option(page, '保存');
}
// The instances app on the k-th instance of table T.
async function instance(k) {
	await openApp(page, '工作流实例');
	await pick('mainWnd', r => r[3] === T && !k--);
	await page.locator('.z-tab', { hasText: '流程实例' }).click();
	await idle(page);
}

test('roles: each type unlocks and requires its own field, which gives the value', async () => {
	await openApp(page, '工作流角色');
	const fields = ['labor', 'laborgroup', 'department', 'value'], saved = [];
	for (const [type, field, v] of [['人员', 'labor', 'ADMIN'], ['人员组', 'laborgroup', 'ADMIN'], ['部门', 'department', 'D' + S],
		['自定义类', 'value', 'obvilor.business.workflow.WFStartor']]) {
		const name = type === '自定义类' ? ROLE : type + S;
		await option(page, '新增');
		await fill(page, 'wfrole.rolename', name);
		await fill(page, 'wfrole.roletype', type);
		assert.deepEqual(await page.evaluate(f => f.map(i => { const w = zk.Widget.$('$wfrole.' + i); return !!(w.isDisabled() || w.isReadonly()); }), fields),
			fields.map(f => f !== field));
		await option(page, '保存');
		assert.match(await answer(page), new RegExp(`\\[${field}\\]不能为空`));
		await fill(page, 'wfrole.' + field, v);
		await option(page, '保存');
		assert.equal(await message(page), null);
		saved.push([name, '', type, v]);
	}
	await openApp(page, '工作流角色');
	const all = await rows(page);
	for (const r of saved) assert.ok(all.some(x => x.join() === r.join()), r[0]);
});

test('process: designed, its task assigned (refused on 开始) with a password, activated', async () => {
	await revision(1);
	await option(page, '流程设计');
	for (const [title, type] of [['开始', '开始'], ['审批', '任务'], ['等待', '等待'], ['结束', '结束']]) {
		await click('添加节点');
		await fill(page, 'nodeList/wfnode.title', title);
		await fill(page, 'nodeList/wfnode.nodetype', type);
	}
	await click('保存');
	const node = Object.fromEntries((await rows(page, 'nodeList')).map(r => [r[1], r[0]]));
	for (const [title, from, to] of [['提交', '开始', '审批'], [OK, '审批', '等待'], ['完成', '等待', '结束'], ['退回', '等待', '审批']]) {
		await click('添加动作');
		await fill(page, 'wfaction.title', title);
		await fill(page, 'wfaction.startnodeid', node[from]);
		await fill(page, 'wfaction.endnodeid', node[to]);
		if (title === '退回') await click('wfaction.ispositive');
		if (title === '提交') await click('wfaction.defaultsel');
	}
	await click('保存');
	assert.deepEqual(await svg('svg text'), ['提交', OK, '完成', '退回', '开始', '审批', '等待', '结束']);
	await click('添加动作');
	await click('wfaction.defaultsel');
	assert.match(await answer(page), /已经存在一个默认操作/);
	await click('删除动作');
	await click('关闭');
	await page.locator('.z-tab', { hasText: '节点' }).click();
	await pick('wfnode', r => r[0] === '开始');
	await click('添加处理人');
	assert.match(await answer(page), /只能在任务节点下面添加/);
	await pick('wfnode', r => r[0] === '审批');
	await click('添加处理人');
	await fill(page, 'wftaskassign.rolename', ROLE);
	await click('wftaskassign.needpass');
	await option(page, '保存');
	await option(page, '启用/停用');
	assert.match(await answer(page, 'Yes'), /启用/);
	assert.equal(await value(page, 'wfprocess.active'), '是');
});

test('action chain: 更改状态 on the action 同意 needs a status from the table\'s status list', async () => {
	await openApp(page, '动作链');
	await option(page, '新增');
	await page.locator('#' + await uuid('wfactionlist.actionid') + '-btn').click();
	await page.locator('.z-bandbox-pp .z-listcell', { hasText: OK }).click();
	await idle(page);
	await fill(page, 'wfactionlist.actiontype', '更改状态');
	await fill(page, 'wfactionlist.tablename', T);
	assert.equal(await value(page, 'wfactionlist.statuslist'), 'STATUSLIST');
	await option(page, '保存');
	assert.match(await answer(page), /\[actionstring\]不能为空/);
	await fill(page, 'wfactionlist.actionstring', '审批通过');
	await option(page, '保存');
	assert.equal(await message(page), null);
});

test('a record sent: its task shown, reassigned, sent on with the password, moved on by waitgo to the end', async () => {
	assert.match(await send('R1', true), /工作流已经发送/);
	await instance(0);
	assert.deepEqual((await rows(page, 'wfassignment')).map(r => r.slice(0, 3)), [['ADMIN', '审批', '活动']]);
	for (const to of [L2, 'ADMIN']) {
		await option(page, '重新分配');
		await pick('wfreassignList', () => true);
		await fill(page, 'wfassignment.reassign', to);
		await click('确定');
		assert.deepEqual((await rows(page, 'wfassignment')).map(r => r[0]), [to]);
	}
	assert.match(await send('R1', false, 'wrong'), /密码输入错误/);
	await fill(page, 'oldpassword', 'admin');
	await click('确定');
	assert.match(await answer(page), /工作流已经发送/);
	assert.equal(await value(page, t + '.status'), '审批通过');
	await instance(0);
	await option(page, '跳过等待');
	await answer(page, 'Yes');
	assert.match(await answer(page), /等待节点流程已经发送成功/);
	assert.deepEqual((await rows(page, 'wftrans')).map(r => r[1] + r[2] + r[3]),
		['启动开始ADMIN', '发送任务ADMIN', '重新分配任务' + L2, '重新分配任务ADMIN', '发送等待ADMIN', '发送结束OBVILOR']);
	assert.equal(await value(page, 'wfinstance.active'), '否');
});

test('wfreturn sends a record at 等待 (no task to press) back to its task along the negative action', async () => {
	assert.match(await send('R2', true), /工作流已经发送/);
	assert.match(await send('R2', false, 'admin'), /工作流已经发送/);
	await instance(1);
	await option(page, '流程催办');
	assert.match(await answer(page), /没有已分配的待办任务/);
	await option(page, '流程回退');
	await fill(page, 'memo', '退回' + S);
	await click('回退');
	assert.deepEqual((await rows(page, 'wftrans')).pop().slice(1), ['回退', '任务', 'OBVILOR', '退回' + S]);
	assert.deepEqual((await rows(page, 'wfassignment')).map(r => r[0] + r[1]), ['ADMIN审批']);
});

test('a reminder is sent to the open task\'s holder', async () => {
	assert.match(await send('R3', true), /工作流已经发送/);
	await instance(2);
	await option(page, '流程催办');
	assert.equal(await value(page, 'msgsender.reclist'), 'ADMIN');
	assert.equal(await value(page, 'msgsender.title'), `请尽快处理工作流：[${WF}][审批]`);
	await click('发送');
	assert.ok(await page.evaluate(() => !zk.Widget.$('$wfmessageWnd')));
});

test('a stopped instance leaves its record at 流程终止', async () => {
	await option(page, '终止流程');
	await answer(page, 'Yes');
	assert.equal(await value(page, 'wfinstance.active'), '否');
	await openApp(page, APP);
	assert.equal((await rows(page)).find(r => r[0] === 'R3')[1], '流程终止');
});

test('diagrams: the process\'s, and an instance\'s current node with its history from the app and the instances', async () => {
	await openApp(page, '工作流程');
	await pick('mainWnd', r => r[0] === WF);
	await option(page, '流程图');
	assert.deepEqual(await svg('svg text'), ['提交', OK, '完成', '退回', '开始', '审批', '等待', '结束']);
	assert.deepEqual(await svg('svg .cur text'), []);
	await click('关闭');
	await openApp(page, APP);
	await pick('mainWnd', r => r[0] === 'R1');
	await tool();
	assert.deepEqual(await svg('svg .cur text'), ['结束']);
	assert.equal((await rows(page, 'wfimageWnd')).length, 6);
	await click('关闭');
	await instance(1);
	await option(page, '流程图');
	assert.deepEqual(await svg('svg .cur text'), ['审批']);
	await click('关闭');
});

test('a second revision activated deactivates the first', async () => {
	await revision(2);
	await option(page, '启用/停用');
	await answer(page, 'Yes');
	await openApp(page, '工作流程');
	assert.deepEqual((await rows(page)).filter(r => r[0] === WF).map(r => r[1] + r[4]), ['1否', '2是']);
});
