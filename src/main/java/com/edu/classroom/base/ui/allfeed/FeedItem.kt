package com.edu.classroom.base.ui.allfeed

/**
 * 根据业务领域需要创建的基础数据结构模型
 *  - 子类通过静态字段 VH_BINDING 关联对应的 [BaseFeedViewHolder]，
 * 并以此实现, 数据结构与布局视图一一对应
 */
abstract class FeedItem
