import { test } from 'node:test';
import assert from 'node:assert/strict';
import { existsSync, rmSync } from 'node:fs';
import { tmpdir } from 'node:os';
import { app, launch, login, openApp, option, message, answer, fill, rows, button, idle } from './ibs.mjs';

const within = async (page, id) => page.locator('#' + await page.evaluate(id => zk.Widget.$('$' + id).uuid, id));
// clicks button `text` of the child list (or dialog) `id`
const click = async (page, id, text) => { await (await within(page, id)).getByRole('button', { name: text }).click(); await idle(page); };
const tab = async (page, text) => { await page.locator('.z-tab', { hasText: text }).first().click(); await idle(page); };
// selects the record `text` in the list of the open app and shows tab `form`
async function pick(page, text, form) {
	await (await within(page, 'appTabbox')).locator('.z-listcell', { hasText: text }).first().click();
	await idle(page);
	if (form) await tab(page, form);
}

test('value lists: a static list with two values, reconfig', () => app('公共值列表', async page => {
	const n = 'V' + Date.now();
	await option(page, '新增');
	await fill(page, 'ibslist.listname', n);
	await fill(page, 'ibslist.listtype', 'LISTVALUE');
	for (const v of ['A', 'B']) {
		await click(page, 'ibslistvalueTable', '添加');
		await fill(page, 'ibslistvalue.value', v);
		await fill(page, 'ibslistvalue.description', v + '值');
	}
	await tab(page, '动态值列表');
	await click(page, 'ibslisttableTable', '添加');
	assert.equal(await answer(page), '你选择的值列表类型不是动态值列表！');
	await option(page, '保存');
	await option(page, '重新加载配置');
	assert.equal(await answer(page), '已经重新加载配置了！');
	await openApp(page, '公共值列表');
	await pick(page, n, '值列表');
	assert.deepEqual(await rows(page, 'ibslistvalueTable'), [['A', 'A值', 'N'], ['B', 'B值', 'N']]);
}));

test('value lists: a dynamic list with its table row and a column map, reconfig', () => app('公共值列表', async page => {
	const n = 'T' + Date.now();
	await option(page, '新增');
	await fill(page, 'ibslist.listname', n);
	await fill(page, 'ibslist.listtype', 'LISTTABLE');
	await click(page, 'ibslistvalueTable', '添加');
	assert.equal(await answer(page), '你选择的值列表类型不是静态值列表！');
	await tab(page, '动态值列表');
	await click(page, 'ibslistcolmapTable', '添加');
	assert.equal(await answer(page), '请先添加动态值列表行！');
	await click(page, 'ibslisttableTable', '添加');
	await fill(page, 'ibslisttable.tablename', 'IBSLIST');
	await fill(page, 'ibslisttable.targetfield', 'LISTNAME');
	await click(page, 'ibslisttableTable', '添加');
	assert.equal(await answer(page), '动态值列表只能添加一行数据！');
	await click(page, 'ibslistcolmapTable', '添加');
	await fill(page, 'ibslistcolmap.targetcol', 'DESCRIPTION');
	await fill(page, 'ibslistcolmap.colname', 'DESCRIPTION');
	await option(page, '保存');
	await option(page, '重新加载配置');
	assert.equal(await answer(page), '已经重新加载配置了！');
	await openApp(page, '公共值列表');
	await pick(page, n, '动态值列表');
	assert.deepEqual(await rows(page, 'ibslisttableTable'), [['IBSLIST', 'LISTNAME']]);
	assert.deepEqual(await rows(page, 'ibslistcolmapTable'), [['IBSLIST', 'DESCRIPTION', 'DESCRIPTION', '否']]);
}));

// labels of the items of the form's tree, a module's items in brackets after it
const tree = page => page.evaluate(() => {
	const walk = p => {
		const l = [];
		for (let c = p.firstChild; c; c = c.nextSibling)
			if (c.$instanceof(zul.sel.Treeitem)) l.push(c.getLabel() + (c.treechildren ? '(' + walk(c.treechildren).join() + ')' : ''));
			else if (c.$instanceof(zul.sel.Treechildren)) l.push(...walk(c));
		return l;
	};
	return walk(zk.Widget.$('$mainWnd').$f('IbsModulesTree'));
});

test('modules: a module with two apps and a child module, shown in its system\'s tree', () => app('子系统', async page => {
	const t = Date.now(), s = 'S' + t, m = 'M' + t;
	await option(page, '新增');
	await fill(page, 'ibssystem.systemid', s);
	await option(page, '保存');
	await openApp(page, '功能模块');
	await option(page, '新增');
	await fill(page, 'ibsmenus.moduleapp', m);
	await fill(page, 'ibsmenus.header', '模块' + t);
	await option(page, '保存');
	assert.equal(await answer(page), '必须指定所属系统！');
	await fill(page, 'ibsmenus.systemid', s);
	for (const a of ['IBSINSKEY', 'IBSSECURITY']) {
		await click(page, 'ibsmoduleapp', '添加');
		await fill(page, 'ibsmoduleapp/ibsmenus.keyvalue', a);
	}
	await option(page, '保存');
	await option(page, '新增');
	await fill(page, 'ibsmenus.moduleapp', 'C' + t);
	await fill(page, 'ibsmenus.header', '子模块' + t);
	await fill(page, 'ibsmenus.elementtype', 'CHDMOD');
	await fill(page, 'ibsmenus.parentmod', m);
	await click(page, 'ibsmoduleapp', '添加');
	await fill(page, 'ibsmoduleapp/ibsmenus.keyvalue', 'IBSSERVICE');
	await option(page, '保存');
	assert.equal(await message(page), null);
	await openApp(page, '功能模块');
	await pick(page, m, '功能模块');
	assert.deepEqual((await rows(page, 'ibsmoduleapp')).map(r => r[1] + r[2]), ['系统主键控制APP', 'IP访问控制APP', '子模块' + t + 'CHDMOD']);
	await (await within(page, 'ibsmoduleapp')).locator('.z-listcell', { hasText: '子模块' }).click();
	await idle(page);
	await click(page, 'ibsmoduleapp', '删除');
	assert.equal(await answer(page), '该记录不能删除！');
	await openApp(page, '子系统');
	await pick(page, s, '子系统');
	assert.deepEqual(await tree(page), [`模块${t}(系统主键控制,IP访问控制,子模块${t}(Web服务))`]);
}));

test('modules: an app line left without its key keeps its system\'s tree', () => app('子系统', async page => {
	const t = Date.now(), s = 'N' + t;
	await option(page, '新增');
	await fill(page, 'ibssystem.systemid', s);
	await option(page, '保存');
	await openApp(page, '功能模块');
	await option(page, '新增');
	await fill(page, 'ibsmenus.moduleapp', 'K' + t);
	await fill(page, 'ibsmenus.header', '模块' + t);
	await fill(page, 'ibsmenus.systemid', s);
	await click(page, 'ibsmoduleapp', '添加');
	await option(page, '保存');
	await openApp(page, '子系统');
	await pick(page, s, '子系统');
	assert.equal(await message(page), null);
	assert.deepEqual(await tree(page), [`模块${t}()`]);
}));

test('systems: the default system cannot be deleted', () => app('子系统', async page => {
	await pick(page, 'default');
	await option(page, '删除');
	assert.equal(await answer(page), '默认系统无法删除！');
	await openApp(page, '子系统');
	assert.ok((await rows(page)).some(r => r[1] === 'default'));
}));

test('field signatures: two fields picked from the app\'s table and one relation row, reconfig', () => app('字段签名', async page => {
	const f = 'F' + Date.now();
	await option(page, '新增');
	await fill(page, 'ibsfldsig.fldsig', f);
	await fill(page, 'ibsfldsig.app', 'IBSLIST');
	await option(page, '保存');
	await click(page, 'ibsfldsigline', '添加');
	const fields = await within(page, 'fieldsWnd');
	for (const c of ['LISTNAME', 'LISTTYPE']) {
		await fields.locator('.z-listcell', { hasText: c }).first().click();
		await idle(page);
	}
	await click(page, 'fieldsWnd', '确定');
	await click(page, 'ibsfldsiglist', '添加');
	await fill(page, 'ibsfldsiglist.relname', 'ibslistvalueTable');
	await option(page, '保存');
	await option(page, '重新加载配置');
	assert.equal(await answer(page), '已经重新加载配置了！');
	await openApp(page, '字段签名');
	await pick(page, f, '字段签名');
	assert.deepEqual(await rows(page, 'ibsfldsigline'), [['LISTNAME', ''], ['LISTTYPE', '']]);
	assert.deepEqual(await rows(page, 'ibsfldsiglist'), [['ibslistvalueTable', '是']]);
	await click(page, 'ibsfldsigline', '添加');
	assert.deepEqual((await rows(page, 'fieldsWnd')).map(r => r[0]), ['DESCRIPTION']);
}));

test('field signatures: 添加 a line asks for a signature first', () => app('字段签名', async page => {
	await tab(page, '字段签名');
	await click(page, 'ibsfldsigline', '添加');
	assert.match(await message(page), /请选择一条主记录后后再添加/);
}));

test('global parameters: a user parameter added and deleted, a system one refused', () => app('系统参数', async page => {
	const v = 'P' + Date.now();
	await option(page, '新增');
	await fill(page, 'ibsglobal.ibsvar', v);
	await fill(page, 'ibsglobal.ibsvalue', '1');
	await option(page, '保存');
	assert.ok((await rows(page)).some(r => r.join() === [v, '1', '用户', ''].join()));
	await option(page, '删除');
	await answer(page, 'Yes');
	await openApp(page, '系统参数');
	assert.ok(!(await rows(page)).some(r => r[0] === v));
	await pick(page, '系统版本', '系统参数');
	assert.ok(await page.evaluate(() => zk.Widget.$('$ibsglobal.ibsvalue').isReadonly()));
	await option(page, '删除');
	assert.equal(await answer(page), '不能删除系统参数！');
}));

async function logcfg(page, location) {
	await option(page, '运行日志配置');
	await fill(page, 'logfile_location', location);
	await click(page, 'IbsglobalLogcfgDialog', '确定');
}

async function reconfig(page, location) {
	await openApp(page, '系统参数');
	await pick(page, 'logcfg', '系统参数');
	assert.equal(await page.evaluate(() => zk.Widget.$('$ibsglobal.ibsvalue2').getValue()), location);
	await option(page, '重新加载配置');
	assert.equal(await answer(page), '已经重新加载配置了！');
}

test('log settings: a bad path refused, a saved file location in force after reconfig', () => app('系统参数', async page => {
	const file = tmpdir() + '/ibs-e2e-' + Date.now() + '/ibs.log';
	await logcfg(page, 'logs/ibs.log');
	assert.equal(await answer(page), '请输入正确及完整的日志文件存储路径！');
	await fill(page, 'logfile_location', file);
	await click(page, 'IbsglobalLogcfgDialog', '确定');
	assert.ok(!existsSync(file));
	await reconfig(page, file);
	assert.ok(existsSync(file));
	await logcfg(page, '默认位置');
	await reconfig(page, '默认位置');
	rmSync(file.slice(0, -8), { recursive: true });
}));

test('online sessions: 强制注销 asks for a row, then logs a second browser session out', async () => {
	const a = await launch(), b = await launch();
	try {
		await login(a.page);
		await login(b.page);
		await openApp(b.page, '子系统');
		await openApp(a.page, '在线用户');
		await option(a.page, '强制注销');
		assert.equal(await answer(a.page), '请先选择一条记录!');
		const before = await rows(a.page);
		await a.page.locator('.z-listcell', { hasText: 'ADMIN' }).last().click();
		await idle(a.page);
		await option(a.page, '强制注销');
		assert.equal(await answer(a.page), '已经强制注销用户[ADMIN]');
		await b.page.locator('.z-toolbarbutton', { hasText: '新增' }).click();
		await b.page.waitForURL(/login\.xul/);
		await openApp(a.page, '在线用户');
		assert.deepEqual(await rows(a.page), before.slice(0, -1));
	} finally {
		await a.browser.close();
		await b.browser.close();
	}
});
