import { test } from 'node:test';
import assert from 'node:assert/strict';
import { app, launch, login, openApp, option, message, answer, fill, idle } from './ibs.mjs';

// Locator of the window with ZK id `id`; a click on its button `name`; a tab by its text.
const wnd = async (page, id) => page.locator('#' + await page.evaluate(id => zk.Widget.$('$' + id).uuid, id));
const click = async (page, id, name) => { await (await wnd(page, id)).getByRole('button', { name }).click(); await idle(page); };
const tab = async (page, text) => { await page.locator('.z-tab', { hasText: text }).click(); await idle(page); };
const pick = async (page, id, ...texts) => {
	let row = (await wnd(page, id)).locator('.z-listitem');
	for (const t of texts) row = row.filter({ hasText: t });
	await row.first().dblclick();
	await idle(page);
};
const dialog = async (page, id, fields, name) => {
	for (const [k, v] of Object.entries(fields)) await fill(page, k, v);
	await click(page, id, name);
	return answer(page);
};
const pw = (page, o, n, c) => dialog(page, 'modifyPwWnd', { oldpassword: o, newpassword: n, cnewpassword: c }, '确定');
const reset = async (page, p) => { await option(page, '重置密码'); return dialog(page, 'resetPwWnd', { newpassword: p, cnewpassword: p }, '确定'); };

test('password: changed with its checks, changed back, reset', () => app('用户', async page => {
	await option(page, '修改密码');
	assert.match(await answer(page), /请选择一条主记录/);
	await pick(page, 'mainWnd', 'ADMIN');
	try {
		await option(page, '修改密码');
		assert.match(await pw(page, 'wrong', 'x1', 'x1'), /旧密码错误/);
		assert.match(await pw(page, 'admin', 'x1', 'x2'), /两次输入不相同/);
		assert.match(await pw(page, 'admin', 'x1', 'x1'), /修改密码成功/);
		await option(page, '修改密码');
		assert.match(await pw(page, 'x1', 'admin', 'admin'), /修改密码成功/);
		assert.match(await reset(page, 'r1'), /修改密码成功/);
		await app('用户', async p => assert.ok(await p.evaluate(() => zk.Widget.$('$mainWnd') != null)), 'r1');
	} finally { await reset(page, 'admin'); }
}));

test('no user is added past the licence; ADMIN is not deleted and its labor number is read-only', () => app('用户', async page => {
	await option(page, '新增');
	assert.match(await answer(page), /超过系统授权使用的数量，不能添加新用户/);
	await pick(page, 'mainWnd', 'ADMIN');
	assert.ok(await page.evaluate(() => zk.Widget.$('$ibsusers.labornum').isReadonly()));
	await option(page, '删除');
	assert.match(await answer(page), /ADMIN用户是默认系统管理员不能删除/);
	await tab(page, '应用授权');
	assert.match(await (await wnd(page, 'mainWnd')).locator('.z-listitem', { hasText: 'IBSUSERS' }).innerText(), /ADMIN.*MODIFYPW.*READ/s);
}));

const group = 'G' + Date.now();
const checks = page => page.evaluate(() => ['appread', 'appadd', 'appsave', 'appdelete'].map(i => zk.Widget.$('$' + i).isChecked()));
const box = async (page, id, label) => { await (await wnd(page, id)).locator('.z-checkbox', { hasText: label }).locator('input').click(); await idle(page); };

test('group: a member, sites, app and menu rights, the centre', () => app('权限组', async page => {
	await pick(page, 'mainWnd', 'ADMIN');
	await option(page, '删除');
	assert.match(await answer(page), /系统默认的管理员组，不能删除/);
	await option(page, '新增');
	await fill(page, 'ibsgroups.grpname', group);
	await click(page, 'groupusers', '添加');
	await fill(page, 'ibsgroupusers.userid', 'ADMIN');
	await click(page, 'corpsiteauth', '添加');
	assert.match(await answer(page), /已经授予了该权限组所有地点访问/);
	await option(page, '保存');
	await tab(page, '应用授权');
	await pick(page, 'appauthList', 'IBSINSKEY');
	await box(page, 'appauthWnd', '新增');
	assert.deepEqual(await checks(page), [true, true, true, false]);
	await box(page, 'appauthWnd', '读取');
	assert.deepEqual(await checks(page), [false, false, false, false]);
	await box(page, 'appauthWnd', '读取');
	await box(page, 'appauthWnd', '保存');
	await click(page, 'appauthWnd', '关闭');
	await tab(page, '菜单授权');
	await pick(page, 'menusauthList', 'IBSINSKEY', 'CLEAR');
	await box(page, 'menusauthWnd', '授权');
	await click(page, 'menusauthWnd', '关闭');
	await tab(page, '授权一览');
	assert.ok(await page.locator('.z-treecell', { hasText: '系统主键控制 (IBSINSKEY) [CLEAR, READ, SAVE]' }).count());
	await option(page, '权限组中心');
	const center = (await (await wnd(page, 'centerWnd')).locator('.z-listitem').allInnerTexts()).map(t => t.replace(/\s+/g, ' ').trim());
	assert.deepEqual(center, ['ADMIN', 'IBSINSKEY CLEAR', 'IBSINSKEY READ', 'IBSINSKEY SAVE']);
}));

test('a user outside group ADMIN sees only the apps and options his groups hold', () => app('权限组', async page => {
	const member = async (grp, add) => {
		await option(page, '清除');
		await pick(page, 'mainWnd', grp);
		if (add) {
			await click(page, 'groupusers', '添加');
			await fill(page, 'ibsgroupusers.userid', 'ADMIN');
		} else {
			await (await wnd(page, 'groupusers')).locator('.z-listitem', { hasText: 'ADMIN' }).click();
			await click(page, 'groupusers', '删除');
		}
		await option(page, '保存');
	};
	await member('ADMIN', false);
	try {
		const { browser, page: p } = await launch();
		try {
			await login(p);
			assert.deepEqual((await p.locator('.z-tree .z-treecell').allTextContents()).map(t => t.trim()).filter(Boolean), ['系统管理', '系统主键控制']);
			await openApp(p, '系统主键控制');
			assert.deepEqual((await p.locator('.z-toolbarbutton').allInnerTexts()).map(t => t.trim()), ['保存', '清除']);
		} finally { await browser.close(); }
	} finally {
		await member('ADMIN', true);
		await member(group, false);
	}
}));
