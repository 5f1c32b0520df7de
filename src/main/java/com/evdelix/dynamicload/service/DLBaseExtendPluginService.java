package com.evdelix.dynamicload.service;

import com.evdelix.dynamicload.DLBasePluginService;

public class DLBaseExtendPluginService extends DLBasePluginService {
}
