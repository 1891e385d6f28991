import { test, before } from 'node:test';
import assert from 'node:assert/strict';
import { execFileSync } from 'node:child_process';
import { launch, login, openApp, option, message, answer, fill, value, rows, button, idle, restart } from './ibs.mjs';

// a department table with a one-to-many relation "emps" to an employee table; apps on it with pages /samples/<name>/<name>.xul
const S = Date.now().toString(36).toUpperCase();
const D = 'D' + S, E = 'E' + S, A = 'A' + S, TA = 'T' + S;
const sql = q => execFileSync('mariadb', ['-h127.0.0.1', '-uibs', '-pibs', process.env.IBS_DB || 'ibstest', '-e', q]);

async function session(app, run) {
	const { browser, page } = await launch();
	try {
		await login(page);
		await openApp(page, app);
		await run(page);
	} finally { await browser.close(); }
}

const click = async (page, label) => { await page.getByRole('button', { name: label, exact: true }).click(); await idle(page); };
const pick = async (page, text) => { await page.locator('.z-listcell', { hasText: text }).first().click(); await idle(page); };
const list = (page, id) => page.evaluate(id => [...zk.Widget.$('$' + id).$n().querySelectorAll('.z-listitem')]
	.map(r => [...r.querySelectorAll('.z-listcell')].map(c => c.textContent.trim())), id);

async function register(page, app, pg) {
	await option(page, '新增');
	await fill(page, 'ibsapps.app', app);
	await fill(page, 'ibsapps.description', app + '部门');
	await fill(page, 'ibsapps.maintbname', D);
	await fill(page, 'ibsapps.page', pg);
	await fill(page, 'ibsapps.apptype', 'APP');
	await click(page, '保存');
}

// the app's place in the module tree and ADMIN's rights on it
const grant = app => sql(`SET @id = (SELECT MAX(ID) FROM ibsmenus WHERE ID < 1000);
	INSERT INTO ibsmenus (ID, MODULEAPP, KEYVALUE, HEADER, ELEMENTTYPE, MENUTYPE, PARENTMOD, POSITION, VISIBLE) VALUES (@id+1, 'IBSSYS', '${app}', '${app}部门', 'APP', 'MODULE', 'IBSSYS', 99, 'Y');
	SET @id = (SELECT MAX(ID) FROM ibsappauth WHERE ID < 1000);
	INSERT INTO ibsappauth (ID, GRPNAME, APP, KEYVALUE) SELECT @id:=@id+1, 'ADMIN', '${app}', 'READ' UNION ALL
	SELECT @id:=@id+1, 'ADMIN', MODULEAPP, KEYVALUE FROM ibsmenus WHERE MODULEAPP = '${app}' AND ELEMENTTYPE = 'OPTION'`);

// a table made and generated on the tables screen: its columns (name, title, value list), configdb, genobj, genbiz
async function table(page, name, desc, cols) {
	const cls = name[0] + name.slice(1).toLowerCase();
	await option(page, '新增');
	for (const [k, v] of [['tablename', name], ['description', desc], ['classname', 'obvilor.domain.samples.' + cls], ['servicename', 'obvilor.business.samples.' + cls + 'Impl']])
		await fill(page, 'ibstables.' + k, v);
	for (const [c, title, list] of cols) {
		await button(page, '增加字段');
		for (const [k, v] of [['colname', c], ['title', title], ['dbtype', '字符'], ['length', 20], ['listname', list]]) if (v) await fill(page, 'ibstablecolscfg.' + k, v);
	}
	await option(page, '保存');
	await option(page, '数据库配置');
	await answer(page);
	await answer(page);
	assert.match(await answer(page), /成功/);
	for (const o of ['生成实体类', '生成业务类']) { await option(page, o); await answer(page); }
}

// the program restarts so that the mapping of the generated entities loads
before(async () => {
	await session('数据表', async page => {
		await table(page, E, '员工', [['EMPNO', '工号'], ['NAME', '姓名'], ['DEPTNO', '部门']]);
		await table(page, D, '部门', [['DEPTNO', '部门编号'], ['NAME', '名称'], ['PARENT', '上级'], ['KIND', '类型', 'MENUTYPE']]);
		await page.locator('.z-tab', { hasText: '关联与索引' }).click();
		await button(page, '增加关联');
		for (const [k, v] of [['relname', 'emps'], ['child', E], ['reltype', '一对多'], ['relwhere', 'deptno=:deptno']]) await fill(page, 'ibsrelation.' + k, v);
		await option(page, '保存');
		assert.equal(await message(page), null);
	});
	await restart();
});

test('an app is registered with its default menus; a second saveandmenu is refused', () => session('应用程序', async page => {
	await register(page, A, `/samples/${A.toLowerCase()}/${A.toLowerCase()}.xul`);
	await click(page, '生成默认菜单');
	assert.equal(await message(page), null);
	assert.deepEqual((await list(page, 'ibsmenusTable')).map(r => r[0]), ['ADD', 'SAVE', 'CLEAR', 'PREV', 'NEXT', 'DELETE']);
	await click(page, '生成默认菜单');
	assert.match(await answer(page), /默认菜单已经存在，请手工添加菜单/);
	await click(page, '关闭');
	assert.ok((await rows(page)).some(r => r[0] === A && r[2] === D));
}));

test('addwfmenu adds the workflow options', () => session('应用程序', async page => {
	await page.locator('.z-listcell', { hasText: A }).first().dblclick();
	await idle(page);
	await click(page, '添加工作流菜单');
	assert.match(await answer(page), /已经添加了工作流菜单/);
	assert.deepEqual((await list(page, 'ibsmenusTable')).filter(r => r[0].match(/WORKFLOW|VIEWWFINFO/)).map(r => r[0] + r[3]), ['WORKFLOWAPPTOOL', 'VIEWWFINFOAPPMENU']);
}));

test('genui: the generated page opens from the tree and adds, saves, finds and deletes a row with its child list', async () => {
	await session('应用程序', async page => {
		await pick(page, A);
		await option(page, '生成界面');
		assert.match(await answer(page), /确定要生成/);
		assert.match(await answer(page), /生成主界面结束/);
	});
	grant(A);
	await session(A + '部门', async page => {
		await option(page, '新建记录');
		await fill(page, D.toLowerCase() + '.deptno', 'D1');
		await fill(page, D.toLowerCase() + '.name', '研发部');
		await fill(page, D.toLowerCase() + '.kind', 'APPTOOL');
		await click(page, '添加');
		assert.equal(await value(page, E.toLowerCase() + '.deptno'), 'D1');
		await fill(page, E.toLowerCase() + '.empno', 'E1');
		await click(page, '确定');
		await option(page, '保存记录');
		assert.equal(await message(page), null);
		await openApp(page, A + '部门');
		await fill(page, 'searchText', '研发');
		await button(page, '查找');
		assert.deepEqual(await rows(page), [['D1', '研发部', '', 'APPTOOL']]);
		await page.locator('.z-listcell', { hasText: '研发部' }).dblclick();
		await idle(page);
		assert.deepEqual((await list(page, 'emps')).map(r => r.slice(0, 3)), [['E1', '', 'D1']]);
		await option(page, '删除记录');
		await answer(page);
		await openApp(page, A + '部门');
		assert.deepEqual(await rows(page), []);
	});
});

test('gentreeui refuses an empty condition, then generates a page whose tree opens its children', async () => {
	sql(`INSERT INTO ${D} (ID, DEPTNO, NAME, PARENT) VALUES (900, 'T1', '总部', NULL), (901, 'T2', '研发中心', 'T1')`);
	await session('应用程序', async page => {
		await register(page, TA, `/samples/${TA.toLowerCase()}/${TA.toLowerCase()}.xul`);
		await click(page, '关闭');
		await pick(page, TA);
		await option(page, '生成树形界面');
		await click(page, '生成');
		assert.match(await answer(page), /请输入树顶层查询条件/);
		for (const [id, v] of [['topwhere', 'parent is null'], ['expwhere', 'parent=?'], ['parentvalue', 'deptno'], ['label', 'name']]) await fill(page, id, v);
		await page.locator('.z-window-modal .z-checkbox input').check();
		await click(page, '生成');
		assert.match(await answer(page), /生成主界面结束/);
	});
	grant(TA);
	await session(TA + '部门', async page => {
		assert.deepEqual(await page.evaluate(() => [...zk.Widget.$('$mainWnd').$n().querySelectorAll('.z-treecell-cnt')].map(c => c.textContent.trim())), ['总部', '研发中心']);
		await page.locator('.z-treecell-cnt', { hasText: '研发中心' }).click();
		await idle(page);
		assert.equal(await value(page, D.toLowerCase() + '.deptno'), 'T2');
	});
});

test('reload puts the app as stored into the running program', async () => {
	sql(`UPDATE ibsapps SET description = '重新加载的说明' WHERE app = '${A}'`);
	await session('应用程序', async page => {
		await pick(page, A);
		await option(page, '重新加载');
		assert.match(await answer(page), /已经重新加载应用程序/);
		await openApp(page, A + '部门');
		assert.equal(await value(page, 'appLabel'), '重新加载的说明');
	});
});

test('treesearch adds a field with a value list', () => session('应用程序', async page => {
	await pick(page, A);
	await option(page, '树形查询');
	await click(page, '添加');
	assert.deepEqual((await list(page, 'fieldsWnd')).map(r => r[0]), ['KIND']);
	await page.locator('.z-window-modal .z-listcell', { hasText: 'KIND' }).last().click();
	await click(page, '确定');
	assert.deepEqual(await list(page, 'treesearchWnd'), [['KIND', '类型', 'MENUTYPE', 'LISTVALUE', '', '']]);
}));

test('treesearch asks for an app when none is chosen', () => session('应用程序', async page => {
	await option(page, '树形查询');
	assert.equal(await answer(page), '没有选中应用程序');
}));

test('genui is refused for a page without a module folder', () => session('应用程序', async page => {
	await register(page, 'N' + S, '/n' + S.toLowerCase() + '.xul');
	await click(page, '关闭');
	await pick(page, 'N' + S);
	await option(page, '生成界面');
	assert.match(await answer(page), /必须指定页面所在的模块名/);
}));
