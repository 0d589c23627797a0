/*
 * Holds one content library entry as a flat set of nullable, mutable fields, plus a nested channel
 * tree and lists of reporters and editors.
 */
package com.lorridor.xtend.ui.libraries

import java.io.Serializable
import java.util.ArrayList

/**
 * Every property defaults to null, so an entry can be built with no arguments and filled field by
 * field. As a data class, equality compares all fields, including the reporter and editor lists by
 * content. Java serialization of an entry also needs ChannelTreeModel, ReporterModel and
 * EditorModel to be serializable.
 */
data class ContentLibraryModel(
    var content_id:String ?= null,
    var hash_id:String ?= null,
    var bucket_id:String ?= null,
    var channel_id:String ?= null,
    var channel_category:String ?= null,
    var channel_tree:ChannelTreeModel ?= null,
    var content_type:String ?= null,
    var title:String ?= null,
    var subtitle:String ?= null,
    var summary:String ?= null,
    var content:String ?= null,
    var thumbnail:String ?= null,
    var thumbnail_dynamic:String ?= null,
    var thumbnail_portrait:String ?= null,
    var thumbnail_captions:String ?= null,
    var thumbnail_portrait_dynamic:String ?= null,
    var image:String ?= null,
    var image_captions:String ?= null,
    var date_created:String ?= null,
    var date_published:String ?= null,
    var reporter:ArrayList<ReporterModel> ?= null,
    var editor:ArrayList<EditorModel> ?= null
): Serializable
