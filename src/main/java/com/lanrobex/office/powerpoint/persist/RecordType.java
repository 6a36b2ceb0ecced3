/*
 * Kinds of stored record that setSettings attaches to each DocumentPart the persist loader
 * registers.
 */
package com.lanrobex.office.powerpoint.persist;

public enum RecordType {

	CurrentUserAtom,// 只能一个
	UserEditAtom,
	PersistDirectoryAtom,

	DocumentContainer, // 目前只用了一个
	MainMasterContainer, // 母板
	NotesContainer, // 备注
	SlideContainer, // 页面
	HandoutContainer,
	ExternalOleObjectStg, // ole
	ExternalOleObject, // ole
	OliveArtPicutre, // 图片
	Sound, // 声音
}
