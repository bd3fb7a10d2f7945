/*
 * Joins IService and ComponentManager into one service type without adding members.
 */
package com.edu.daliai.middle.airoom.core.service

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.components.ComponentManager

interface IFastExplainService : IService, ComponentManager
