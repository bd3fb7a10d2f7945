package com.edu.classroom.im.ui.viewmodel
