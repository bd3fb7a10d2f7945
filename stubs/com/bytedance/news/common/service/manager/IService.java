// Stand-in for the service manager SDK: the marker of a service interface.
package com.bytedance.news.common.service.manager;

public interface IService {
}
