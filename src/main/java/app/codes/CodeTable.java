/*
 * Builds two static lookup tables, once per class load, for integer codes 0x400 to 0x451 and 0x500
 * to 0x51f, filling every entry from StringTable by numeric index. nameToCode keys 114 strings
 * from indices 151 to 264 to those codes. codeToName gives each of the same 114 codes a string
 * from indices 265 to 367, and eleven codes share a string already fetched for another code. Both
 * maps are static, so every CodeTable instance sees the same contents, filled before any
 * constructor runs. Each instance registers a TableInitializer built around itself, returns
 * codeToName from the getCodeNames override and reads its own name from index 368.
 */
package app.codes;

import java.util.HashMap;
import strings.StringTable;
import base.BaseCodeTable;

/**
 * Two-way mapping between numeric codes and their names.
 */

public class CodeTable extends BaseCodeTable {

	/** Mapping from code to the equivalent name. */
	protected final static HashMap<Integer, String> codeToName = new HashMap<>();

	/** Mapping from name to the equivalent code. */
	protected final static HashMap<String, Integer> nameToCode = new HashMap<>();

	static {
		// One local is reused for each boxed code before it is put. For values this large,
		// Integer.valueOf may return a distinct object on each call, but HashMap matches keys with
		// equals, so which boxed instance is stored does not matter.
		Integer integer;

		// The first block maps codes 0x500 to 0x51f (1280 to 1311, 32 codes) from indices 151 to
		// 182, one index per code in order, so code 0x500 + k is keyed by index 151 + k. The block
		// has no catch, so an exception from StringTable.get fails class initialization: the first
		// use throws ExceptionInInitializerError and later uses throw NoClassDefFoundError.
		integer = Integer.valueOf(0x500);
		// The key is whatever string StringTable returns for the index. If two indices ever give
		// equal strings, the later put replaces the earlier code under that key, and nameToCode
		// then holds fewer than 114 entries.
		nameToCode.put(StringTable.get(151), integer);

		integer = Integer.valueOf(0x501);
		nameToCode.put(StringTable.get(152), integer);

		integer = Integer.valueOf(0x502);
		nameToCode.put(StringTable.get(153), integer);

		integer = Integer.valueOf(0x503);
		nameToCode.put(StringTable.get(154), integer);

		integer = Integer.valueOf(0x504);
		nameToCode.put(StringTable.get(155), integer);

		integer = Integer.valueOf(0x505);
		nameToCode.put(StringTable.get(156), integer);

		integer = Integer.valueOf(0x506);
		nameToCode.put(StringTable.get(157), integer);

		integer = Integer.valueOf(0x507);
		nameToCode.put(StringTable.get(158), integer);

		integer = Integer.valueOf(0x508);
		nameToCode.put(StringTable.get(159), integer);

		integer = Integer.valueOf(0x509);
		nameToCode.put(StringTable.get(160), integer);

		integer = Integer.valueOf(0x50a);
		nameToCode.put(StringTable.get(161), integer);

		integer = Integer.valueOf(0x50b);
		nameToCode.put(StringTable.get(162), integer);

		integer = Integer.valueOf(0x50c);
		nameToCode.put(StringTable.get(163), integer);

		integer = Integer.valueOf(0x50d);
		nameToCode.put(StringTable.get(164), integer);

		integer = Integer.valueOf(0x50e);
		nameToCode.put(StringTable.get(165), integer);

		integer = Integer.valueOf(0x50f);
		nameToCode.put(StringTable.get(166), integer);

		integer = Integer.valueOf(0x510);
		nameToCode.put(StringTable.get(167), integer);

		integer = Integer.valueOf(0x511);
		nameToCode.put(StringTable.get(168), integer);

		integer = Integer.valueOf(0x512);
		nameToCode.put(StringTable.get(169), integer);

		integer = Integer.valueOf(0x513);
		nameToCode.put(StringTable.get(170), integer);

		integer = Integer.valueOf(0x514);
		nameToCode.put(StringTable.get(171), integer);

		integer = Integer.valueOf(0x515);
		nameToCode.put(StringTable.get(172), integer);

		integer = Integer.valueOf(0x516);
		nameToCode.put(StringTable.get(173), integer);

		integer = Integer.valueOf(0x517);
		nameToCode.put(StringTable.get(174), integer);

		integer = Integer.valueOf(0x518);
		nameToCode.put(StringTable.get(175), integer);

		integer = Integer.valueOf(0x519);
		nameToCode.put(StringTable.get(176), integer);

		integer = Integer.valueOf(0x51a);
		nameToCode.put(StringTable.get(177), integer);

		integer = Integer.valueOf(0x51b);
		nameToCode.put(StringTable.get(178), integer);

		integer = Integer.valueOf(0x51c);
		nameToCode.put(StringTable.get(179), integer);

		integer = Integer.valueOf(0x51d);
		nameToCode.put(StringTable.get(180), integer);

		integer = Integer.valueOf(0x51e);
		nameToCode.put(StringTable.get(181), integer);

		integer = Integer.valueOf(0x51f);
		nameToCode.put(StringTable.get(182), integer);

		// The second block maps codes 0x400 to 0x451 (1024 to 1105, 82 codes) from indices 183 to
		// 264, so 0x400 + k is keyed by 183 + k. For example, 0x40c is 12 past 0x400 and is keyed
		// by index 195.
		integer = Integer.valueOf(0x400);
		nameToCode.put(StringTable.get(183), integer);

		integer = Integer.valueOf(0x401);
		nameToCode.put(StringTable.get(184), integer);

		integer = Integer.valueOf(0x402);
		nameToCode.put(StringTable.get(185), integer);

		integer = Integer.valueOf(0x403);
		nameToCode.put(StringTable.get(186), integer);

		integer = Integer.valueOf(0x404);
		nameToCode.put(StringTable.get(187), integer);

		integer = Integer.valueOf(0x405);
		nameToCode.put(StringTable.get(188), integer);

		integer = Integer.valueOf(0x406);
		nameToCode.put(StringTable.get(189), integer);

		integer = Integer.valueOf(0x407);
		nameToCode.put(StringTable.get(190), integer);

		integer = Integer.valueOf(0x408);
		nameToCode.put(StringTable.get(191), integer);

		integer = Integer.valueOf(0x409);
		nameToCode.put(StringTable.get(192), integer);

		integer = Integer.valueOf(0x40a);
		nameToCode.put(StringTable.get(193), integer);

		integer = Integer.valueOf(0x40b);
		nameToCode.put(StringTable.get(194), integer);

		integer = Integer.valueOf(0x40c);
		nameToCode.put(StringTable.get(195), integer);

		integer = Integer.valueOf(0x40d);
		nameToCode.put(StringTable.get(196), integer);

		integer = Integer.valueOf(0x40e);
		nameToCode.put(StringTable.get(197), integer);

		integer = Integer.valueOf(0x40f);
		nameToCode.put(StringTable.get(198), integer);

		integer = Integer.valueOf(0x410);
		nameToCode.put(StringTable.get(199), integer);

		integer = Integer.valueOf(0x411);
		nameToCode.put(StringTable.get(200), integer);

		integer = Integer.valueOf(0x412);
		nameToCode.put(StringTable.get(201), integer);

		integer = Integer.valueOf(0x413);
		nameToCode.put(StringTable.get(202), integer);

		integer = Integer.valueOf(0x414);
		nameToCode.put(StringTable.get(203), integer);

		integer = Integer.valueOf(0x415);
		nameToCode.put(StringTable.get(204), integer);

		integer = Integer.valueOf(0x416);
		nameToCode.put(StringTable.get(205), integer);

		integer = Integer.valueOf(0x417);
		nameToCode.put(StringTable.get(206), integer);

		integer = Integer.valueOf(0x418);
		nameToCode.put(StringTable.get(207), integer);

		integer = Integer.valueOf(0x419);
		nameToCode.put(StringTable.get(208), integer);

		integer = Integer.valueOf(0x41a);
		nameToCode.put(StringTable.get(209), integer);

		integer = Integer.valueOf(0x41b);
		nameToCode.put(StringTable.get(210), integer);

		integer = Integer.valueOf(0x41c);
		nameToCode.put(StringTable.get(211), integer);

		integer = Integer.valueOf(0x41d);
		nameToCode.put(StringTable.get(212), integer);

		integer = Integer.valueOf(0x41e);
		nameToCode.put(StringTable.get(213), integer);

		integer = Integer.valueOf(0x41f);
		nameToCode.put(StringTable.get(214), integer);

		// Each index is written out literally rather than computed from the code. Inserting or
		// removing a code means renumbering every later index by hand, or the two blocks and the
		// codeToName range starting at 265 will overlap or leave gaps.
		integer = Integer.valueOf(0x420);
		nameToCode.put(StringTable.get(215), integer);

		integer = Integer.valueOf(0x421);
		nameToCode.put(StringTable.get(216), integer);

		integer = Integer.valueOf(0x422);
		nameToCode.put(StringTable.get(217), integer);

		integer = Integer.valueOf(0x423);
		nameToCode.put(StringTable.get(218), integer);

		integer = Integer.valueOf(0x424);
		nameToCode.put(StringTable.get(219), integer);

		integer = Integer.valueOf(0x425);
		nameToCode.put(StringTable.get(220), integer);

		integer = Integer.valueOf(0x426);
		nameToCode.put(StringTable.get(221), integer);

		integer = Integer.valueOf(0x427);
		nameToCode.put(StringTable.get(222), integer);

		integer = Integer.valueOf(0x428);
		nameToCode.put(StringTable.get(223), integer);

		integer = Integer.valueOf(0x429);
		nameToCode.put(StringTable.get(224), integer);

		integer = Integer.valueOf(0x42a);
		nameToCode.put(StringTable.get(225), integer);

		integer = Integer.valueOf(0x42b);
		nameToCode.put(StringTable.get(226), integer);

		integer = Integer.valueOf(0x42c);
		nameToCode.put(StringTable.get(227), integer);

		integer = Integer.valueOf(0x42d);
		nameToCode.put(StringTable.get(228), integer);

		integer = Integer.valueOf(0x42e);
		nameToCode.put(StringTable.get(229), integer);

		integer = Integer.valueOf(0x42f);
		nameToCode.put(StringTable.get(230), integer);

		integer = Integer.valueOf(0x430);
		nameToCode.put(StringTable.get(231), integer);

		integer = Integer.valueOf(0x431);
		nameToCode.put(StringTable.get(232), integer);

		integer = Integer.valueOf(0x432);
		nameToCode.put(StringTable.get(233), integer);

		integer = Integer.valueOf(0x433);
		nameToCode.put(StringTable.get(234), integer);

		integer = Integer.valueOf(0x434);
		nameToCode.put(StringTable.get(235), integer);

		integer = Integer.valueOf(0x435);
		nameToCode.put(StringTable.get(236), integer);

		integer = Integer.valueOf(0x436);
		nameToCode.put(StringTable.get(237), integer);

		integer = Integer.valueOf(0x437);
		nameToCode.put(StringTable.get(238), integer);

		integer = Integer.valueOf(0x438);
		nameToCode.put(StringTable.get(239), integer);

		integer = Integer.valueOf(0x439);
		nameToCode.put(StringTable.get(240), integer);

		integer = Integer.valueOf(0x43a);
		nameToCode.put(StringTable.get(241), integer);

		integer = Integer.valueOf(0x43b);
		nameToCode.put(StringTable.get(242), integer);

		integer = Integer.valueOf(0x43c);
		nameToCode.put(StringTable.get(243), integer);

		integer = Integer.valueOf(0x43d);
		nameToCode.put(StringTable.get(244), integer);

		integer = Integer.valueOf(0x43e);
		nameToCode.put(StringTable.get(245), integer);

		integer = Integer.valueOf(0x43f);
		nameToCode.put(StringTable.get(246), integer);

		integer = Integer.valueOf(0x440);
		nameToCode.put(StringTable.get(247), integer);

		integer = Integer.valueOf(0x441);
		nameToCode.put(StringTable.get(248), integer);

		integer = Integer.valueOf(0x442);
		nameToCode.put(StringTable.get(249), integer);

		integer = Integer.valueOf(0x443);
		nameToCode.put(StringTable.get(250), integer);

		integer = Integer.valueOf(0x444);
		nameToCode.put(StringTable.get(251), integer);

		integer = Integer.valueOf(0x445);
		nameToCode.put(StringTable.get(252), integer);

		integer = Integer.valueOf(0x446);
		nameToCode.put(StringTable.get(253), integer);

		integer = Integer.valueOf(0x447);
		nameToCode.put(StringTable.get(254), integer);

		integer = Integer.valueOf(0x448);
		nameToCode.put(StringTable.get(255), integer);

		integer = Integer.valueOf(0x449);
		nameToCode.put(StringTable.get(256), integer);

		integer = Integer.valueOf(0x44a);
		nameToCode.put(StringTable.get(257), integer);

		integer = Integer.valueOf(0x44b);
		nameToCode.put(StringTable.get(258), integer);

		integer = Integer.valueOf(0x44c);
		nameToCode.put(StringTable.get(259), integer);

		integer = Integer.valueOf(0x44d);
		nameToCode.put(StringTable.get(260), integer);

		integer = Integer.valueOf(0x44e);
		nameToCode.put(StringTable.get(261), integer);

		integer = Integer.valueOf(0x44f);
		nameToCode.put(StringTable.get(262), integer);

		integer = Integer.valueOf(0x450);
		nameToCode.put(StringTable.get(263), integer);

		// 0x451 is the last nameToCode entry, so indices 151 to 264 are all used. The codeToName
		// section below starts at 265, right after them.
		integer = Integer.valueOf(0x451);
		nameToCode.put(StringTable.get(264), integer);

		// integer2 replaces integer as the key holder from code 0x50f on. The two locals are
		// interchangeable, because each is reassigned before every put.
		Integer integer2;

		// string carries a name that is fetched and used once. A name that several codes share is
		// held in its own local so that later codes can reuse it.
		String string;

		// Some names are shared by several codes and are reused below.
		integer = Integer.valueOf(0x500);
		// nameOf500 is kept because codes 0x40c and 0x442 later reuse this same String object, so
		// 0x500, 0x40c and 0x442 all map to one name.
		String nameOf500 = StringTable.get(265);
		codeToName.put(integer, nameOf500);

		// Unlike nameToCode, codeToName indices do not follow a fixed offset from the code. Each
		// fresh name takes the next unused index from 265 upward, and a reused name takes no
		// index. For example, 0x40b gets 308, 0x40c reuses nameOf500 and 0x40d gets 309.
		integer = Integer.valueOf(0x501);
		string = StringTable.get(266);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x502);
		string = StringTable.get(267);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x503);
		string = StringTable.get(268);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x504);
		string = StringTable.get(269);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x505);
		// nameOf505 is kept for reuse by 0x414 and 0x445.
		String nameOf505 = StringTable.get(270);
		codeToName.put(integer, nameOf505);

		integer = Integer.valueOf(0x506);
		string = StringTable.get(271);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x507);
		// nameOf507 is kept for reuse by 0x415, 0x417 and 0x447, so four codes share this one
		// string, more than any other shared name here.
		String nameOf507 = StringTable.get(272);
		codeToName.put(integer, nameOf507);

		integer = Integer.valueOf(0x508);
		string = StringTable.get(273);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x509);
		// nameOf509 is kept for reuse by 0x438 and 0x44c.
		String nameOf509 = StringTable.get(274);
		codeToName.put(integer, nameOf509);

		integer = Integer.valueOf(0x50a);
		// nameOf50a is kept for reuse by 0x41a and 0x449.
		String nameOf50a = StringTable.get(275);
		codeToName.put(integer, nameOf50a);

		integer = Integer.valueOf(0x50b);
		string = StringTable.get(276);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x50c);
		string = StringTable.get(277);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x50d);
		string = StringTable.get(278);
		codeToName.put(integer, string);

		integer = Integer.valueOf(0x50e);
		string = StringTable.get(279);
		codeToName.put(integer, string);

		// Codes 0x50f to 0x51f continue at indices 280 to 296 with no reuse, so each code in the
		// 0x500 block gets its own freshly fetched string.
		integer2 = Integer.valueOf(0x50f);
		string = StringTable.get(280);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x510);
		string = StringTable.get(281);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x511);
		string = StringTable.get(282);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x512);
		string = StringTable.get(283);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x513);
		string = StringTable.get(284);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x514);
		string = StringTable.get(285);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x515);
		string = StringTable.get(286);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x516);
		string = StringTable.get(287);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x517);
		string = StringTable.get(288);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x518);
		string = StringTable.get(289);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x519);
		string = StringTable.get(290);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x51a);
		string = StringTable.get(291);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x51b);
		string = StringTable.get(292);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x51c);
		string = StringTable.get(293);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x51d);
		string = StringTable.get(294);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x51e);
		string = StringTable.get(295);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x51f);
		string = StringTable.get(296);
		codeToName.put(integer2, string);

		// The 0x400 block starts at index 297. From here on, each reused name moves every later
		// fresh index one lower than a plain 297 + k offset would give. For example, 0x40d is 13
		// past 0x400 but gets 309 rather than 310.
		integer2 = Integer.valueOf(0x400);
		string = StringTable.get(297);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x401);
		string = StringTable.get(298);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x402);
		string = StringTable.get(299);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x403);
		string = StringTable.get(300);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x404);
		string = StringTable.get(301);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x405);
		string = StringTable.get(302);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x406);
		string = StringTable.get(303);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x407);
		string = StringTable.get(304);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x408);
		string = StringTable.get(305);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x409);
		string = StringTable.get(306);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x40a);
		string = StringTable.get(307);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x40b);
		string = StringTable.get(308);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x40c);
		// 0x40c reuses nameOf500 instead of reading a new index, so the next index, 309, goes to
		// 0x40d.
		string = nameOf500;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x40d);
		string = StringTable.get(309);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x40e);
		string = StringTable.get(310);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x40f);
		string = StringTable.get(311);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x410);
		string = StringTable.get(312);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x411);
		string = StringTable.get(313);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x412);
		string = StringTable.get(314);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x413);
		string = StringTable.get(315);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x414);
		// 0x414 and 0x415 reuse the names of 0x505 and 0x507. The index sequence therefore stops
		// at 315 for 0x413 and resumes with 316 at 0x416.
		string = nameOf505;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x415);
		string = nameOf507;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x416);
		string = StringTable.get(316);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x417);
		// 0x417 is the fourth code, after 0x507, 0x415 and 0x447, to carry nameOf507, even though
		// 0x416 between them has its own string.
		string = nameOf507;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x418);
		string = StringTable.get(317);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x419);
		string = StringTable.get(318);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x41a);
		// 0x41a reuses nameOf50a, so 0x419 takes 318 and 0x41b takes 319 with no index in between.
		string = nameOf50a;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x41b);
		string = StringTable.get(319);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x41c);
		string = StringTable.get(320);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x41d);
		string = StringTable.get(321);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x41e);
		string = StringTable.get(322);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x41f);
		string = StringTable.get(323);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x420);
		string = StringTable.get(324);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x421);
		string = StringTable.get(325);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x422);
		string = StringTable.get(326);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x423);
		string = StringTable.get(327);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x424);
		string = StringTable.get(328);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x425);
		string = StringTable.get(329);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x426);
		string = StringTable.get(330);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x427);
		string = StringTable.get(331);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x428);
		string = StringTable.get(332);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x429);
		string = StringTable.get(333);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x42a);
		string = StringTable.get(334);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x42b);
		string = StringTable.get(335);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x42c);
		string = StringTable.get(336);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x42d);
		string = StringTable.get(337);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x42e);
		string = StringTable.get(338);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x42f);
		string = StringTable.get(339);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x430);
		string = StringTable.get(340);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x431);
		string = StringTable.get(341);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x432);
		string = StringTable.get(342);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x433);
		string = StringTable.get(343);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x434);
		string = StringTable.get(344);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x435);
		string = StringTable.get(345);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x436);
		string = StringTable.get(346);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x437);
		string = StringTable.get(347);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x438);
		// 0x438 reuses nameOf509, so 0x437 at 347 and 0x439 at 348 are consecutive indices.
		string = nameOf509;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x439);
		string = StringTable.get(348);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x43a);
		string = StringTable.get(349);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x43b);
		string = StringTable.get(350);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x43c);
		string = StringTable.get(351);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x43d);
		string = StringTable.get(352);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x43e);
		string = StringTable.get(353);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x43f);
		string = StringTable.get(354);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x440);
		string = StringTable.get(355);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x441);
		string = StringTable.get(356);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x442);
		// 0x442 is the second code to reuse nameOf500. 0x441 took 356 and 0x443 takes 357.
		string = nameOf500;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x443);
		string = StringTable.get(357);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x444);
		string = StringTable.get(358);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x445);
		// 0x445 reuses nameOf505, between 0x444 at 358 and 0x446 at 359.
		string = nameOf505;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x446);
		string = StringTable.get(359);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x447);
		// 0x447 reuses nameOf507, and 0x448 then continues at 360.
		string = nameOf507;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x448);
		string = StringTable.get(360);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x449);
		// 0x449 reuses nameOf50a, and 0x44a continues at 361.
		string = nameOf50a;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x44a);
		string = StringTable.get(361);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x44b);
		string = StringTable.get(362);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x44c);
		// 0x44c reuses nameOf509, between 0x44b at 362 and 0x44d at 363. This is the last reuse,
		// so the remaining codes take 364 to 367 in order.
		string = nameOf509;
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x44d);
		string = StringTable.get(363);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x44e);
		string = StringTable.get(364);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x44f);
		string = StringTable.get(365);
		codeToName.put(integer2, string);

		integer2 = Integer.valueOf(0x450);
		string = StringTable.get(366);
		codeToName.put(integer2, string);

		// 0x451 closes codeToName at index 367, with 103 fresh names plus 11 reuses covering
		// exactly the 114 codes in nameToCode. The strings here come from different indices than
		// the nameToCode keys, so nothing in this file ties a name here to a key there.
		integer2 = Integer.valueOf(0x451);
		string = StringTable.get(367);
		codeToName.put(integer2, string);
	}

	/**
	 * The maps need no instance to be filled. Class initialization, including the static block,
	 * finishes before this constructor body runs, so every instance starts with both tables
	 * complete.
	 */
	public CodeTable() {
		// A new TableInitializer is created for each instance and given this instance. What it
		// does is left to TableInitializer and setInitializer in the base class.
		setInitializer(new TableInitializer(this));
	}

	@Override
	public String getName() {
		// Reads the name from index 368, the index right after the last codeToName index. This
		// method stores nothing, so each call goes back to StringTable.
		return StringTable.get(368);
	}

	@Override
	protected HashMap<Integer, String> getCodeNames() {
		// Returns the static map itself, not a copy. Every instance hands out the same object, and
		// any change a caller makes to it is seen by all CodeTable instances and by later calls.
		return codeToName;
	}
}
