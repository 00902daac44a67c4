package com.mellera.destinations
